package pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData

import pl.norririo.framework.core.taskSystem.ServiceTask

sealed class OfflineDataViewEffect {
    /** The screen hands [tasks] (with their priorities) to the background task service. */
    class Synchronize(val tasks: List<Pair<ServiceTask, Int>>) : OfflineDataViewEffect()

    object NoInternetError : OfflineDataViewEffect()

    /** The screen lets the user pick the map area to download. */
    object MapCreator : OfflineDataViewEffect()
}

/** [progress] (0-100) while downloading, else whether the data is on the device or the last download failed. */
data class OfflineDataViewState(
    val progress: Int? = null,
    val isDownloaded: Boolean = false,
    val showError: Boolean = false
)
