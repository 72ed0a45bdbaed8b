package pl.norririo.framework.treespot_quest_framework.binder.quiz

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quiz.TaskResult
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame

/** The frame of a game's tasks in [root]: which task of how many (task_count) and the action button for the task's result. */
class BaseQuizGameBinder(private val root: ViewGroup, private val context: Context) {

    /** Skip while the task is unanswered, next once it was answered right or wrong. */
    fun bindActionButton(result: TaskResult) {
        val (text, color) = when (result) {
            TaskResult.SUCCESS -> R.string.quest_task_right to R.color.quest_task_right
            TaskResult.FAIL -> R.string.quest_task_wrong to R.color.quest_task_wrong
            else -> R.string.quest_skip_task to R.color.quest_task_unanswered
        }
        root.findViewById<TextView>(R.id.action_button).apply {
            setText(text)
            setBackgroundColor(ContextCompat.getColor(context, color))
        }
    }

    fun bindGame(game: QuestGame) {
        root.findViewById<TextView>(R.id.task_count).text =
            context.getString(R.string.quest_task_count, game.currentTaskIndex + 1, game.tasks?.size ?: 0)
    }
}
