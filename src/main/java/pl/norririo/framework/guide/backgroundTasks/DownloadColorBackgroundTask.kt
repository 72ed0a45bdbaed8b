package pl.norririo.framework.guide.backgroundTasks

import kotlinx.android.parcel.Parcelize
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskType

/** Downloads the colours of the guide's segments; [DownloadColorTask] asks the service for it. */
class DownloadColorBackgroundTask {
    companion object {
        @Parcelize
        class DownloadColorTask : ServiceTask {
            override val key: String get() = "downloadColorTask"
            override val type: TaskType get() = TaskType.DOWNLOAD
        }
    }
}
