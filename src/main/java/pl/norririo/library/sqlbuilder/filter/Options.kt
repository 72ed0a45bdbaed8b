package pl.norririo.library.sqlbuilder.filter

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

object Options {

    /** A condition on one column, rendered with a `?` for its value. */
    sealed class FilterOption {

        internal abstract fun toSql(): RawSql

        /** The column equals [value], compared as its text form (e.g. an enum's name). */
        class EQ(private val column: String, private val value: Any) : FilterOption() {
            override fun toSql() = RawSql("$column = ?", listOf(value.toString()))
        }

        /** The column's value is among those that [select] returns. */
        class IN(private val column: String, private val select: RawSql) : FilterOption() {
            override fun toSql() = RawSql("$column IN (${select.sql})", select.args)
        }
    }
}
