/*
 * Selects quest_play_game rows; filterByQuestId runs the caller's block on a ColumnFilter for
 * quest_play_game.quest_id, so the block can simply write equal(id).
 */
package pl.norririo.framework.treespot_quest_database.sqlBuilder

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class QuestPlayGameSqlBuilder : SqlBuilder("quest_play_game") {
    fun withAll() = apply { select("quest_play_game.*") }

    fun filterByQuestId(option: ColumnFilter.() -> FilterOption) =
        apply { filter("quest_play_game.quest_id") { ColumnFilter(it).option() } }
}
