package pl.norririo.treespot.questCommon.questTask

import pl.norririo.treespot.questCommon.questGame.TaskCompletion

/** A task of a quest game; [attachment] is its link (a YouTube film), [taskCompletion] the player's answer, [text] its question. */
data class QuestTask(
    val id: QuestTaskId,
    val type: QuestTaskType,
    val attachment: String,
    val taskCompletion: TaskCompletion?,
    val text: String = ""
) {
    val mediaFile: String? get() = questTaskMediaFile(id.rawValue, type)
}

/**
 * The name of the media file that a task of [type] needs, kept among the quest files and served by
 * the guide server under files/, e.g. quest_task_3.jpg; null for a task that needs none.
 */
fun questTaskMediaFile(taskId: Int, type: QuestTaskType): String? =
    (type as? QuestTaskType.MultimediaTaskType)
        ?.takeIf { it.requireMultimedia }
        ?.let { "quest_task_$taskId.${it.fileExtension.name.lowercase()}" }
