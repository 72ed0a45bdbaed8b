package pl.norririo.framework.core_treespot_framework.tasks

/** What a component gives the background task service (its members come with that service). */
interface CoreTreespotServiceTaskProvider
