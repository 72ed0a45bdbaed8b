package pl.norririo.treespot.featureSettings.viewModels

import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewModel
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTaskTypeConverter
import pl.norririo.library.file_manager_library.FileProvider
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.questCommon.questTask.questTaskMediaFile

/**
 * The media of the quests' tasks: the file that each task's type needs, under the name that the
 * quest detail looks for, from the guide server; without the quest database there is nothing to download.
 */
class OfflineQuestsViewModel(fileProvider: FileProvider) : OfflineDataViewModel(fileProvider) {

    override suspend fun files(): Map<String, String> {
        if (!QuestDatabaseManager.isInitialized) return emptyMap()
        return QuestDatabaseManager.rows("SELECT id, type FROM quest_task")
            .mapNotNull { (id, type) -> questTaskMediaFile(id!!.toInt(), QuestTaskTypeConverter.getQuestTypeByIndex(type!!.toInt())) }
            .associateWith { UrlProvider.getFileUrl(it) }
    }
}
