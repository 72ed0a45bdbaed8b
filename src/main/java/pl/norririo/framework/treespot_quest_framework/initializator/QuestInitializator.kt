package pl.norririo.framework.treespot_quest_framework.initializator

import android.app.Application
import pl.norririo.framework.core_database.main.DatabaseConfiguration

/** What the quest framework starts with: the application and its quest database (the first configuration). */
class QuestInitializator(
    val application: Application,
    val databaseConfigurations: List<DatabaseConfiguration>
)
