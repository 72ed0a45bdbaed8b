package pl.norririo.framework.core_treespot_framework.collectionSort

/** Sorts the entities that a repository loads (no sort is used by the code yet). */
class EntitySorter<T>
