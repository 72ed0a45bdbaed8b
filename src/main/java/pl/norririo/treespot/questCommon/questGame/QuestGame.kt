package pl.norririo.treespot.questCommon.questGame

import java.io.File
import pl.norririo.library.file_manager_library.FileLoader
import pl.norririo.library.file_manager_library.FileProvider
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.questCommon.questTask.QuestTask

/** A place of a quest with its tasks and the player's progress in it; [maxPoints] are its tasks' and its place's points. */
data class QuestGame(
    val id: QuestGameId,
    val tasks: List<QuestTask>,
    val gameProgress: QuestGameProgress,
    val maxPoints: Int = 0
) {
    private val mediaFiles get() = tasks.mapNotNull { it.mediaFile }

    /** Whether the media files that its tasks need are all on the device. */
    fun isValid(fileProvider: FileProvider): Boolean = mediaFiles.all { fileProvider.get(it) != null }

    /** Fetches the missing media files from the guide server; false when one could not be had. */
    suspend fun downloadMultimedia(fileProvider: FileProvider, fileLoader: FileLoader.OnlineLoader): Boolean =
        mediaFiles.all { name ->
            fileProvider.get(name) != null || fileLoader.load(UrlProvider.getFileUrl(name), File(fileProvider.directory, name))
        }
}
