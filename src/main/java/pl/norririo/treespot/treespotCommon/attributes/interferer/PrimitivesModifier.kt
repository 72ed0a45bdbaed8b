package pl.norririo.treespot.treespotCommon.attributes.interferer

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/**
 * The query of a repository request, handed to the request's interferer before it runs; the
 * interferer may replace [sql] (e.g. to narrow or order the items).
 */
class PrimitivesModifier(var sql: RawSql)
