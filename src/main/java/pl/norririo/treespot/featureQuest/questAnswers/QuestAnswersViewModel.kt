/*
 * Keeps the tasks of every game in one flat list and an index into it. load fills the list;
 * prevTask and nextTask move the index, which show clamps before posting the task with its first
 * and last flags.
 */
package pl.norririo.treespot.featureQuest.questAnswers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository
import pl.norririo.treespot.questCommon.questTask.QuestTask

/** The quest's tasks one at a time, in the order of its games, with the player's answers. */
class QuestAnswersViewModel(private val repository: QuestDetailRepository) : BaseCoroutineViewModel() {

    private val mutableViewState = MutableLiveData<QuestAnswersViewState>()
    val viewStateLiveData: LiveData<QuestAnswersViewState> = mutableViewState
    private var tasks = emptyList<QuestTask>()
    /**
     * Kept across loads, so loading again returns to the same position, clamped to the new list.
     */
    private var index = 0

    /** Shows the task shown before (the first one at first). */
    fun load(questId: QuestId) {
        launch {
            tasks = repository.findQuestDetail(questId)?.games?.flatMap { it.tasks }.orEmpty()
            show(index)
        }
    }

    fun prevTask() = show(index - 1)

    fun nextTask() = show(index + 1)

    private fun show(position: Int) {
        // With 5 tasks, nextTask at 4 stays at 4; with no tasks, lastIndex -1 clamps to -1, then
        // to 0.
        index = position.coerceAtMost(tasks.lastIndex).coerceAtLeast(0)
        // An empty list shows no task, with both flags true (0 == 0 and 0 >= -1).
        mutableViewState.value = QuestAnswersViewState(tasks.getOrNull(index), index == 0, index >= tasks.lastIndex)
    }
}

data class QuestAnswersViewState(val questTask: QuestTask?, val isFirst: Boolean, val isLast: Boolean)
