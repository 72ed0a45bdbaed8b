/*
 * Builds SQL queries for a quest's games and for a game's tasks. Each task is joined with one
 * translation row, in the current language or else in the default one.
 */
package pl.norririo.framework.treespot_quest_framework.questConnections

import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestGameSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/** Queries for what belongs to a quest: its games, and the tasks of a game. */
class ConnectedQuest {

    class GamesInQuest {
        fun getSqlBuilder(questId: Int) = QuestGameSqlBuilder().withAll().filterByQuestId { questId }
    }

    /** The tasks with their text in the current language, or in Polish when it has none. */
    class TasksInQuestGame {
        /**
         * The language is read from the current locale each time this is called, so a builder made
         * earlier keeps the language it was made with.
         */
        fun getSqlBuilder(questGameId: Int): SqlBuilder = TasksWithText(LanguageManager.currentLocale.language, questGameId)
    }

    private class TasksWithText(language: String, questGameId: Int) :
        SqlBuilder("quest_task LEFT JOIN quest_task_translation ON quest_task_translation.quest_task_id = quest_task.id") {
        init {
            select("quest_task.*", "quest_task_translation.text")
            filter("quest_task.quest_game_id") { FilterOption.EQ(it, questGameId) }
            filter("quest_task_translation.lang") {
                // For each task row, the subquery gives the current language if that task has a
                // translation in it, and DEFAULT_LANGUAGE if not. With "de" and only a "pl" row,
                // it gives "pl", so only the pl row is kept. A task with no translation row at all
                // has a null lang, which IN never matches, so it is left out.
                FilterOption.IN(
                    it, RawSql(
                        "SELECT CASE WHEN EXISTS (SELECT 1 FROM quest_task_translation t WHERE t.quest_task_id = quest_task.id AND t.lang = ?) THEN ? ELSE ? END",
                        listOf(language, language, DEFAULT_LANGUAGE)
                    )
                )
            }
        }
    }

    private companion object {
        const val DEFAULT_LANGUAGE = "pl"
    }
}
