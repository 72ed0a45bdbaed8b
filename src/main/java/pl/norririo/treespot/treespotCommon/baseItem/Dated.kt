package pl.norririo.treespot.treespotCommon.baseItem

import java.util.Date

/** When an item was added and last changed, where known. */
interface Dated {
    val dateAdd: Date?
    val dateModify: Date?
}
