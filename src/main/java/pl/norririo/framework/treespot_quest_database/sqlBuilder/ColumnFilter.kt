package pl.norririo.framework.treespot_quest_database.sqlBuilder

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

/** The column that a filter block of a quest SQL builder is about. */
class ColumnFilter(private val column: String) {
    fun equal(value: Any): FilterOption = FilterOption.EQ(column, value)
}
