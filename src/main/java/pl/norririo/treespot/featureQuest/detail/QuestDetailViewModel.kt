package pl.norririo.treespot.featureQuest.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.github.coneys.coroutineLocation.provider.getLastLocation
import com.github.coneys.coroutineLocation.state.LocationState
import com.github.coneys.coroutinePermission.CoroutinePermissions
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.file_manager_library.FileLoader
import pl.norririo.library.file_manager_library.FileProvider
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.questCommon.quest.QuestDetail
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository

/** A quest with the player's progress; its media files are kept in [fileProvider]. */
class QuestDetailViewModel(
    private val repository: QuestDetailRepository,
    private val fileProvider: FileProvider,
    private val fileLoader: FileLoader.OnlineLoader = FileLoader.OnlineLoader()
) : BaseCoroutineViewModel() {

    private val mutableViewState = MutableLiveData(QuestDetailViewState())
    val viewStateLiveData: LiveData<QuestDetailViewState> = mutableViewState

    private val mutableUserDistance = MutableLiveData<Distance?>()

    /** From the device's last known location to the quest's start; none without a location. */
    val userDistance: LiveData<Distance?> = mutableUserDistance

    fun loadQuest(questId: QuestId) = show(questId)

    /** Downloads the quest's media files from the guide server, then shows the quest again. */
    fun reloadQuest(questId: QuestId) = show(questId) {
        repository.findQuestDetail(questId)?.downloadMultimedia(fileProvider, fileLoader)
    }

    /** Forgets the player's progress in the quest, then shows it again. */
    fun resetQuest(questId: QuestId) = show(questId) { repository.resetQuest(questId) }

    /** Loading, then [change], then the quest; on an error the last quest shown stays. */
    private fun show(questId: QuestId, change: suspend () -> Unit = {}) {
        val last = mutableViewState.value ?: QuestDetailViewState()
        mutableViewState.value = last.copy(showLoading = true, showSuccess = false, showError = false)
        launch {
            val loaded = runCatching {
                change()
                withContext(DispatcherProvider.IO) {
                    repository.findQuestDetail(questId)?.let { it to it.isValid(fileProvider) }
                }
            }.getOrNull()
            mutableViewState.value = loaded?.let { (detail, ready) ->
                QuestDetailViewState(showSuccess = true, questDetail = detail, isQuestReadyToPlay = ready)
            } ?: last.copy(showLoading = false, showSuccess = false, showError = true)
            loaded?.let { mutableUserDistance.value = distanceTo(it.first) }
        }
    }

    private suspend fun distanceTo(questDetail: QuestDetail): Distance? =
        (CoroutinePermissions.getInstance().getLastLocation() as? LocationState.Success)
            ?.location?.toLatLngAlt()?.distanceToPoint(questDetail.position)
}
