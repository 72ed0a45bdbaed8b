package pl.norririo.library.sqlbuilder.sqlBuilder

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

/**
 * Builds a SELECT from [from] (a table, or tables with their joins). Subclasses pick the columns
 * and offer filters by column; all filters must hold.
 */
abstract class SqlBuilder(private val from: String) {

    private val columns = linkedSetOf<String>()
    private val filters = mutableListOf<FilterOption>()

    /** Adds [columns] to the result; with none added, every column is selected. */
    protected fun select(vararg columns: String) {
        this.columns += columns
    }

    /** Adds the filter that [option] makes for [column]. */
    protected fun filter(column: String, option: (column: String) -> FilterOption) {
        filters += option(column)
    }

    fun buildSql(): RawSql {
        val conditions = filters.map { it.toSql() }
        val selected = if (columns.isEmpty()) "*" else columns.joinToString()
        val where = if (conditions.isEmpty()) "" else conditions.joinToString(" AND ", " WHERE ") { it.sql }
        return RawSql("SELECT $selected FROM $from$where", conditions.flatMap { it.args })
    }
}
