/*
 * Holds the open-push dialog's view state. load observes the task service and turns each service
 * state into an OpenPushViewResult posted to mutableResultData. The scanMap wiring from init feeds
 * those results into the exposed viewStateLiveData through mapResultToViewState. That function
 * builds each new state from the previous one and a result. The view therefore only reads
 * viewStateLiveData and never sees raw results.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.push.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository

class OpenPushViewModel(private val taskServiceObserver: TaskServiceObserver,
                        private val typeRepository: GuideTypeRepository): BaseCoroutineViewModel() {

    private val mutableViewStateLiveData = MediatorLiveData<OpenPushViewState>()
    val viewStateLiveData: LiveData<OpenPushViewState> = mutableViewStateLiveData

    private val mutableResultData = MutableLiveData<OpenPushViewResult>()

    init {
        // Links mutableResultData to the exposed state, passing an all-default OpenPushViewState
        // as the starting state.
        mutableViewStateLiveData.scanMap(OpenPushViewState(), mutableResultData, ::mapResultToViewState)
    }

    private fun mapResultToViewState(oldState: OpenPushViewState, result: OpenPushViewResult) =
            result.toViewState(oldState)

    fun load(itemId: ItemId?) {

        launch {
            taskServiceObserver.observeService {
                when(it) {
                    is TaskServiceState.WORKING -> mutableResultData.postValue(OpenPushViewResult.LoadingDatabase)
                    // Each IDLE report launches its own coroutine for the repository lookup.
                    TaskServiceState.IDLE -> launch {
                        // A null itemId makes !! throw inside the try, so it is posted as
                        // ErrorOccured in the same way as a failing getType.
                        try {  mutableResultData.postValue(OpenPushViewResult.DatabaseLoaded(typeRepository.getType(itemId!!)))  }
                        catch (t: Throwable) {  mutableResultData.postValue(OpenPushViewResult.ErrorOccured(RequestFailure(t)))  }
                    }
                    is TaskServiceState.ERROR -> {}
                }
            }
        }
    }
}
