/*
 * Selects quest rows; filterById matches quest.id, evaluating id only when the filter block runs.
 */
package pl.norririo.framework.treespot_quest_database.sqlBuilder

import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class QuestSqlBuilder : SqlBuilder("quest") {
    fun withAll() = apply { select("quest.*") }

    fun filterById(id: () -> Int) = apply { filter("quest.id") { ColumnFilter(it).equal(id()) } }
}
