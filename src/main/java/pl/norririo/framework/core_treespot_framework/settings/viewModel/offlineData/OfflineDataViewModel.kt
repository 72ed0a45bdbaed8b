package pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.File
import kotlinx.coroutines.launch
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.android_utils_library.network.isConnected
import pl.norririo.library.file_manager_library.FileLoader
import pl.norririo.library.file_manager_library.FileProvider
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel

/**
 * One kind of data kept on the device for offline use: the [files] downloaded one after another
 * into [fileProvider]'s folder, with the progress and the result in the state.
 */
abstract class OfflineDataViewModel(protected val fileProvider: FileProvider) : BaseCoroutineViewModel() {

    private val fileLoader = FileLoader.OnlineLoader()

    private val mutableViewStateData = MutableLiveData<OfflineDataViewState>()
    val viewStateData: LiveData<OfflineDataViewState> = mutableViewStateData

    protected val mutableViewEffectData = MutableLiveData<LifecycledObject<OfflineDataViewEffect>>()
    val viewEffectData: LiveData<LifecycledObject<OfflineDataViewEffect>> = mutableViewEffectData

    /** The files: the name each is kept under, with the address it comes from. */
    protected abstract suspend fun files(): Map<String, String>

    protected open suspend fun isDownloaded(): Boolean = files().keys.all { fileProvider.get(it) != null }

    /** Shows whether the data is on the device; a state already shown (a download) is kept. */
    fun start() {
        if (viewStateData.value != null) return
        launch {
            mutableViewStateData.value = OfflineDataViewState(isDownloaded = runCatching { isDownloaded() }.getOrDefault(false))
        }
    }

    fun onDownloadClicked() {
        if (TreespotApplication.application.isConnected()) onConnected()
        else mutableViewEffectData.postEvent(OfflineDataViewEffect.NoInternetError)
    }

    protected open fun onConnected() {
        download()
    }

    protected fun download() = launch {
        mutableViewStateData.value = OfflineDataViewState(progress = 0)
        val done = try {
            val files = files().entries.toList()
            files.withIndex().all { (index, file) ->
                fileLoader.load(file.value, File(fileProvider.directory, file.key)).also {
                    mutableViewStateData.value = OfflineDataViewState(progress = TaskState.calcProgress(index, files.size))
                }
            }
        } catch (e: Exception) {
            false
        }
        mutableViewStateData.value = OfflineDataViewState(isDownloaded = done, showError = !done)
    }
}
