package pl.norririo.framework.core_treespot_framework.entities

/** An entity shown by its name. */
interface NameItem {
    var name: String
}
