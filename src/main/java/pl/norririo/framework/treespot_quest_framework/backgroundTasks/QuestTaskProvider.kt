/*
 * Builds the quest framework's background tasks for the task service: one that refreshes the quest
 * database from the server and one that downloads the media of a single quest. Each one reports
 * through receiver with progress 100 on success, or through errorReceiver with a RequestFailure
 * and 0 on failure.
 */
package pl.norririo.framework.treespot_quest_framework.backgroundTasks

import android.os.Bundle
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.library.file_manager_library.FileLoader
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.treespot.questCommon.quest.questId
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository

/** The quest framework's background tasks. */
class QuestTaskProvider {

    /** Run on every start of the task service: the quest database update from the server. */
    fun getTasks(): List<BackgroundTask> = listOf(UpdateQuestDatabaseTask())

    /** Downloads the media of the quest in [extras] when they name this task (putServiceTask). */
    fun getDownloadMediaForSingleQuest(extras: Bundle): BackgroundTask = DownloadQuestMediaTask(extras)

    private class UpdateQuestDatabaseTask : BackgroundTask(
        QuestTaskConstants.UPDATE_QUEST_DATABASE_TASK,
        shouldObserve = true,
        serviceTriggerer = false,
        runAfterInternetConnectionAppeared = true
    ) {
        // Any Throwable thrown by updateDatabase or by receiver is caught and turned into an error
        // state, so the exception itself never leaves doExecute.
        override suspend fun doExecute(receiver: (TaskState) -> Unit, errorReceiver: (TaskServiceState.ERROR) -> Unit) {
            try {
                QuestDatabaseManager.updateDatabase()
                receiver(TaskState(task, 100))
            } catch (t: Throwable) {
                errorReceiver(TaskServiceState.ERROR(RequestFailure(t), 0))
            }
        }
    }

    /**
     * Observed only when extras carry this task's key; without the key the task is still built,
     * but it does nothing.
     */
    private class DownloadQuestMediaTask(private val extras: Bundle) : BackgroundTask(
        QuestTaskConstants.DOWNLOAD_QUEST_MEDIA_TASK,
        shouldObserve = extras.containsKey(QuestTaskConstants.DOWNLOAD_QUEST_MEDIA_TASK.key),
        serviceTriggerer = false,
        runAfterInternetConnectionAppeared = true
    ) {
        override suspend fun doExecute(receiver: (TaskState) -> Unit, errorReceiver: (TaskServiceState.ERROR) -> Unit) {
            if (!extras.containsKey(task.key)) return
            // A missing key or an unknown quest id ends the task without calling receiver or
            // errorReceiver.
            val quest = QuestDetailRepository().findQuestDetail(extras.questId) ?: return
            val fileProvider = TreespotApplication.fileSettings.getFileProvider(FileType.QUEST)
            // downloadMultimedia reports its outcome as a Boolean; false becomes an error that
            // names the quest's raw id.
            if (quest.downloadMultimedia(fileProvider, FileLoader.OnlineLoader())) receiver(TaskState(task, 100))
            else errorReceiver(TaskServiceState.ERROR(RequestFailure(IllegalStateException("Media of quest ${quest.id.rawValue}")), 0))
        }
    }
}
