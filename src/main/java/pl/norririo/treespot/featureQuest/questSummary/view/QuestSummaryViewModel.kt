/*
 * load posts QuestSummaryViewState() with its defaults, then reads the quest and, if it is
 * finished, turns it into summary data. Any other outcome, including an exception from the
 * repository, posts the error state. updatePassword writes into the quest's play without posting a
 * new state.
 */
package pl.norririo.treespot.featureQuest.questSummary.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Date
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.featureQuest.questSummary.viewData.QuestPassword
import pl.norririo.treespot.featureQuest.questSummary.viewData.QuestPoints
import pl.norririo.treespot.featureQuest.questSummary.viewData.QuestSummaryData
import pl.norririo.treespot.featureQuest.questSummary.viewData.QuestSummaryViewState
import pl.norririo.treespot.featureQuest.questSummary.viewData.QuestTasks
import pl.norririo.treespot.questCommon.quest.QuestDetail
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.QuestProgress
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository

/** The result of a finished quest; an unfinished or unknown quest shows as an error. */
class QuestSummaryViewModel(private val repository: QuestDetailRepository) : BaseCoroutineViewModel() {

    private val mutableViewState = MutableLiveData<QuestSummaryViewState>()
    val viewStateLiveData: LiveData<QuestSummaryViewState> = mutableViewState

    fun load(questId: QuestId) {
        // The state is replaced before the coroutine starts, so an earlier summary is not shown
        // while this one loads.
        mutableViewState.value = QuestSummaryViewState()
        launch {
            val summary = runCatching { repository.findQuestDetail(questId)?.let(::summaryOf) }.getOrNull()
            mutableViewState.value = summary?.let { QuestSummaryViewState(showLoading = false, showSuccess = true, questSummaryData = it) }
                ?: QuestSummaryViewState(showLoading = false, showError = true)
        }
    }

    /** Keeps the password as guessed so far, so that the quest and its diploma know it. */
    fun updatePassword(questId: QuestId, password: String) {
        // No error handling and no state update here.
        launch { repository.updatePlay(questId) { this.password = password } }
    }

    private fun summaryOf(quest: QuestDetail): QuestSummaryData? {
        // Any progress other than Finished makes summaryOf return null, which load shows as an
        // error.
        val progress = quest.progress as? QuestProgress.Finished ?: return null
        return QuestSummaryData(
            questName = quest.name,
            endDate = Date(progress.timeEnd.inWholeMilliseconds),
            totalTime = progress.gameTime,
            points = QuestPoints(quest.userPoints, quest.maxPoints),
            tasks = QuestTasks(quest.games.sumOf { it.gameProgress.solvedTasks }, quest.games.sumOf { it.tasks.size }),
            password = QuestPassword(progress.password, quest.password),
            usedHints = quest.usedHints
        )
    }
}
