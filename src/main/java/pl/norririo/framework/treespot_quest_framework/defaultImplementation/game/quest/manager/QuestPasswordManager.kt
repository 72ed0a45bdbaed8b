package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager

/** The quest password, revealed letter by letter as games are finished (kept in questCommon). */
typealias QuestPasswordManager = pl.norririo.treespot.questCommon.game.QuestPasswordManager

/** The password as revealed so far. */
val QuestPasswordManager.password: String get() = getPassword()
