/*
 * Reads the database structure string and checks whether each of seven optional quest columns
 * exists, then records the columns it finds in QuestApplicationDatabaseSettings. The table and
 * column names match the flag keys of that object.
 */
package pl.norririo.framework.treespot_quest_database

import pl.norririo.framework.core_database.databaseCreator.DatabaseStructureChecker
import pl.norririo.framework.core_database.extensions.removeTableName

class QuestDatabaseStructureChecker : DatabaseStructureChecker {

    override fun check(structure: String) {
        // Each column name comes from the same "table.column" key the settings use, passed through
        // removeTableName, and is looked up under its own table.
        val questGameAreaEnabled = structure.columnExists("quest_game", "quest_game.area".removeTableName())
        val questGameDateAddEnabled = structure.columnExists("quest_game", "quest_game.date_add".removeTableName())
        val questGameDateModifyEnabled = structure.columnExists("quest_game", "quest_game.date_modify".removeTableName())
        val questGameScoreEnabled = structure.columnExists("quest_game", "quest_game.score".removeTableName())
        val questTaskDateAddEnabled = structure.columnExists("quest_task", "quest_task.date_add".removeTableName())
        val questTaskDateModifyEnabled = structure.columnExists("quest_task", "quest_task.date_modify".removeTableName())
        val questCreatedByUserIdEnabled = structure.columnExists("quest", "quest.created_by_user_id".removeTableName())

        // Only columns that exist are written, so a missing column leaves its flag at its current
        // value rather than setting it false; for example, after quest_game.area has been seen, a
        // later structure without it keeps questGameAreaEnabled true.
        if (questGameAreaEnabled) QuestApplicationDatabaseSettings.questGameAreaEnabled = questGameAreaEnabled
        if (questGameDateAddEnabled) QuestApplicationDatabaseSettings.questGameDateAddEnabled = questGameDateAddEnabled
        if (questGameDateModifyEnabled) QuestApplicationDatabaseSettings.questGameDateModifyEnabled = questGameDateModifyEnabled
        if (questGameScoreEnabled) QuestApplicationDatabaseSettings.questGameScoreEnabled = questGameScoreEnabled
        if (questTaskDateAddEnabled) QuestApplicationDatabaseSettings.questTaskDateAddEnabled = questTaskDateAddEnabled
        if (questTaskDateModifyEnabled) QuestApplicationDatabaseSettings.questTaskDateModifyEnabled = questTaskDateModifyEnabled
        if (questCreatedByUserIdEnabled) QuestApplicationDatabaseSettings.questCreatedByUserIdEnabled = questCreatedByUserIdEnabled
    }
}
