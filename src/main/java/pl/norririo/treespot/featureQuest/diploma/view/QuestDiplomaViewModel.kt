/*
 * Posts the diploma state after start and again after each saveUserName, both times rebuilt from
 * the repository through diplomaOf, so the name shown is the one read back after the update. A
 * quest that is missing or not finished yields a state without questData.
 */
package pl.norririo.treespot.featureQuest.diploma.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.featureQuest.diploma.viewData.QuestDiplomaData
import pl.norririo.treespot.featureQuest.diploma.viewData.QuestDiplomaViewState
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.QuestProgress
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository

/** The diploma of a finished quest; the player's name is kept with the quest's play. */
class QuestDiplomaViewModel(private val repository: QuestDetailRepository) : BaseCoroutineViewModel() {

    private val mutableViewState = MutableLiveData<QuestDiplomaViewState>()
    val viewStateLiveData: LiveData<QuestDiplomaViewState> = mutableViewState
    private var questId: QuestId? = null

    fun start(questId: QuestId?) {
        this.questId = questId
        // A null questId still posts a state, only without questData.
        launch { mutableViewState.value = QuestDiplomaViewState(questId?.let { diplomaOf(it) }) }
    }

    fun saveUserName(name: String) {
        // Before start, or after start with null, saving the name does nothing.
        val questId = questId ?: return
        launch {
            // The state is rebuilt after the update, not patched, so findDiplomaName gives the
            // stored name.
            repository.updatePlay(questId) { diploma = name }
            mutableViewState.value = QuestDiplomaViewState(diplomaOf(questId))
        }
    }

    private suspend fun diplomaOf(questId: QuestId): QuestDiplomaData? {
        val quest = repository.findQuestDetail(questId) ?: return null
        // Any progress other than Finished gives no diploma.
        val progress = quest.progress as? QuestProgress.Finished ?: return null
        return QuestDiplomaData(
            quest, quest.name, repository.findDiplomaName(questId),
            quest.userPoints, quest.maxPoints, progress.gameTime, quest.usedHints
        )
    }
}
