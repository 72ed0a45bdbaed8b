/*
 * Selects quest_play rows, the player's own progress; filterByQuestId passes the column name
 * quest_play.quest_id straight to the caller's option.
 */
package pl.norririo.framework.treespot_quest_database.sqlBuilder

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class QuestPlaySqlBuilder : SqlBuilder("quest_play") {
    fun withAll() = apply { select("quest_play.*") }

    fun filterByQuestId(option: (column: String) -> FilterOption) = apply { filter("quest_play.quest_id", option) }
}
