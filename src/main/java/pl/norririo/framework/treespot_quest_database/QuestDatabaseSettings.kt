package pl.norririo.framework.treespot_quest_database

/** Which optional columns the quest database has; the quest converters read only those. */
interface QuestDatabaseSettings {
    var questGameAreaEnabled: Boolean
    var questGameDateAddEnabled: Boolean
    var questGameDateModifyEnabled: Boolean
    var questGameScoreEnabled: Boolean
    var questTaskDateAddEnabled: Boolean
    var questTaskDateModifyEnabled: Boolean
    var questCreatedByUserIdEnabled: Boolean
}
