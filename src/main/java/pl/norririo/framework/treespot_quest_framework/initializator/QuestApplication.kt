package pl.norririo.framework.treespot_quest_framework.initializator

import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager

/** Sets the quest framework up at application start, before the quest database is created. */
object QuestApplication {
    fun initialize(initializator: QuestInitializator) {
        QuestDatabaseManager.initialize(initializator.databaseConfigurations.first())
    }
}
