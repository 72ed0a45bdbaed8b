/*
 * A task of a quest game, made Parcelable by @Parcelize. reset clears the answer fields, so the
 * task reads as unanswered again.
 */
package pl.norririo.framework.treespot_quest_framework.entities.task

import android.os.Parcelable
import java.util.Date
import kotlinx.android.parcel.Parcelize
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quiz.TaskResult
import pl.norririo.library.baseEntity.Entity
import pl.norririo.treespot.questCommon.questTask.QuestTaskType

/** A task of a quest game (quest_task with its text); the last four hold the player's answer. */
@Parcelize
class QuestTask(
    override val id: Int,
    var questGameId: Int = 0,
    var text: String? = null,
    var sequence: Int = 0,
    var type: QuestTaskType = QuestTaskType.Text,
    var attachment: String? = null,
    var data: String? = null,
    var score: Int = 0,
    var required: Boolean = false,
    var dateAdd: Date? = null,
    var dateModify: Date? = null,
    var answers: Array<String>? = null,
    var taskResult: TaskResult? = TaskResult.NORMAL,
    var solved: Boolean = false,
    var skipped: Boolean = false
) : Entity(id), Parcelable {

    /** Forgets the player's answer. */
    fun reset() {
        // After a reset, QuestGame's tasksSolved, tasksSkipped and tasksScore no longer count this
        // task, and taskCompletion reports no answers for it.
        answers = null
        taskResult = TaskResult.NORMAL
        solved = false
        skipped = false
    }
}
