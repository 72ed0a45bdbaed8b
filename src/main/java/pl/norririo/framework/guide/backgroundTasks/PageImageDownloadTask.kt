package pl.norririo.framework.guide.backgroundTasks

import kotlinx.android.parcel.Parcelize
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskType

/** Downloads the images of the guide's pages; [PageImageTask] asks the service for it. */
class PageImageDownloadTask {
    companion object {
        @Parcelize
        class PageImageTask : ServiceTask {
            override val key: String get() = "pageImageTask"
            override val type: TaskType get() = TaskType.DOWNLOAD
        }
    }
}
