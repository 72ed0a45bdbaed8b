/*
 * Selects quest_task rows by the task's own id or by its game's id; each id lambda is evaluated
 * only inside its filter block.
 */
package pl.norririo.framework.treespot_quest_database.sqlBuilder

import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class QuestTaskSqlBuilder : SqlBuilder("quest_task") {
    fun withAll() = apply { select("quest_task.*") }

    fun filterById(id: () -> Int) = apply { filter("quest_task.id") { ColumnFilter(it).equal(id()) } }

    fun filterByQuestGameId(questGameId: () -> Int) =
        apply { filter("quest_task.quest_game_id") { ColumnFilter(it).equal(questGameId()) } }
}
