/*
 * Selects quest_game rows; filterByQuestId matches quest_id with ColumnFilter.equal, calling
 * questId only when the filter block runs.
 */
package pl.norririo.framework.treespot_quest_database.sqlBuilder

import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class QuestGameSqlBuilder : SqlBuilder("quest_game") {
    fun withAll() = apply { select("quest_game.*") }

    fun filterByQuestId(questId: () -> Int) = apply { filter("quest_game.quest_id") { ColumnFilter(it).equal(questId()) } }
}
