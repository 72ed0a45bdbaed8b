package pl.norririo.treespot.featureSettings.viewModels

import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewModel
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.library.file_manager_library.FileProvider
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

/**
 * The media of the quests' tasks: each file that a task's attachment names on the guide server
 * (a file name, or an address there), kept under its name. Other addresses (films) stay online;
 * without the quest database there is nothing to download.
 */
class OfflineQuestsViewModel(fileProvider: FileProvider) : OfflineDataViewModel(fileProvider) {

    override suspend fun files(): Map<String, String> {
        if (!QuestDatabaseManager.isInitialized) return emptyMap()
        return QuestDatabaseManager.rows("SELECT DISTINCT attachment FROM quest_task WHERE attachment <> ''")
            .mapNotNull { (attachment) ->
                when {
                    attachment!!.startsWith(Core.SERVER_URL) -> Core.serverUrl(attachment)
                    "://" in attachment -> null
                    else -> UrlProvider.getFileUrl(attachment)
                }
            }
            .associateBy { it.substringAfterLast('/') }
    }
}
