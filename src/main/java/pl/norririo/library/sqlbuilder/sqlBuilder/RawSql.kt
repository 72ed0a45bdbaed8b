package pl.norririo.library.sqlbuilder.sqlBuilder

/** A query whose `?` marks are bound, in order, to [args]; values never go into [sql] itself. */
data class RawSql(val sql: String, val args: List<String>)
