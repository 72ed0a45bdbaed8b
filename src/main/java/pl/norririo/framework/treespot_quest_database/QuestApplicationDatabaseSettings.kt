/*
 * Holds seven boolean flags, one per optional quest column, in a preferences store named
 * "QUEST_DATABASE_STRUCTURE". QuestDatabaseStructureChecker sets them, and the object exposes them
 * through QuestDatabaseSettings.
 */
package pl.norririo.framework.treespot_quest_database

import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.library.android_shared_preferences_library.Preferences

object QuestApplicationDatabaseSettings : Preferences("QUEST_DATABASE_STRUCTURE", DatabaseApplication.application), QuestDatabaseSettings {

    /**
     * Each flag's key is the same "table.column" string the structure checker tests, and its
     * default comes from the matching field of DatabaseApplication.settings.
     */
    override var questGameAreaEnabled: Boolean by BoolPref("quest_game.area", DatabaseApplication.settings.questGameAreaEnabled)
    override var questGameDateAddEnabled: Boolean by BoolPref("quest_game.date_add", DatabaseApplication.settings.questGameDateAddEnabled)
    override var questGameDateModifyEnabled: Boolean by BoolPref("quest_game.date_modify", DatabaseApplication.settings.questGameDateModifyEnabled)
    override var questGameScoreEnabled: Boolean by BoolPref("quest_game.score", DatabaseApplication.settings.questGameScoreEnabled)
    override var questTaskDateAddEnabled: Boolean by BoolPref("quest_task.date_add", DatabaseApplication.settings.questTaskDateAddEnabled)
    override var questTaskDateModifyEnabled: Boolean by BoolPref("quest_task.date_modify", DatabaseApplication.settings.questTaskDateModifyEnabled)
    override var questCreatedByUserIdEnabled: Boolean by BoolPref("quest.created_by_user_id", DatabaseApplication.settings.questCreatedByUserIdEnabled)
}
