/*
 * Loads the quest levels into one state at a time: loading first, then either the levels or an
 * error.
 */
package pl.norririo.treespot.featureQuest.level.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.featureQuest.level.viewData.LevelListViewState
import pl.norririo.treespot.questCommon.questLevel.repository.QuestLevelRepository

class LevelListViewModel(private val repository: QuestLevelRepository) : BaseCoroutineViewModel() {

    private val mutableViewState = MutableLiveData<LevelListViewState>()
    val viewStateLiveData: LiveData<LevelListViewState> = mutableViewState

    fun load() {
        // Each load starts from a fresh state, so levels from an earlier load are not kept while
        // loading.
        mutableViewState.value = LevelListViewState(showLoading = true)
        launch {
            // Any exception from findLevels becomes the error state, with an empty level list.
            mutableViewState.value = runCatching { repository.findLevels() }.fold(
                { LevelListViewState(showSuccess = true, levels = it) },
                { LevelListViewState(showError = true) }
            )
        }
    }
}
