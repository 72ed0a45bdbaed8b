package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTasks
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel

/**
 * The database section of the settings screen: follows the background task service (updating
 * while it works, its error when it failed) and, whenever it is idle, asks the server whether the
 * database of [databaseManager] is up to date. An update asks the service for [serviceTasks].
 */
class SettingsDatabaseViewModel(
    private val taskServiceObserver: TaskServiceObserver,
    private val serviceTasks: ServiceTasks,
    private val databaseManager: AbstractDatabaseManager
) : BaseCoroutineViewModel() {

    private val mutableViewStateData = MutableLiveData<SettingsViewState>()
    val viewStateData: LiveData<SettingsViewState> = mutableViewStateData

    private val mutableViewEffectData = MutableLiveData<LifecycledObject<SettingsDatabaseViewEffect>>()
    val viewEffectData: LiveData<LifecycledObject<SettingsDatabaseViewEffect>> = mutableViewEffectData

    private var serviceObserving: Job? = null

    /** Starts following the service once; the screen calls it for every new view. */
    fun start() {
        if (serviceObserving != null) return
        serviceObserving = launch {
            taskServiceObserver.observeService { state ->
                when (state) {
                    is TaskServiceState.WORKING -> mutableViewStateData.value = SettingsViewState(LoadingType.UPDATING)
                    TaskServiceState.IDLE -> checkUpdateTime()
                    is TaskServiceState.ERROR ->
                        mutableViewStateData.value = SettingsViewState(showError = true, errorMessage = state.failure.message)
                }
            }
        }
    }

    fun checkUpdateTime() {
        mutableViewStateData.value = SettingsViewState(LoadingType.CHECKING)
        launch {
            mutableViewStateData.value = try {
                SettingsViewState(isDatabaseUpToDate = databaseManager.isUpToDate())
            } catch (e: Exception) {
                SettingsViewState(showError = true, errorMessage = e.message)
            }
        }
    }

    fun onUpdateDatabaseClicked() {
        mutableViewEffectData.postEvent(SettingsDatabaseViewEffect.Synchronize(serviceTasks.tasks))
    }
}
