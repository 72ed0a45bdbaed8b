package pl.norririo.framework.core.taskSystem

import android.os.Parcelable

/** A job that the background task service can run, named by its key. */
interface ServiceTask : Parcelable {
    val key: String
    val type: TaskType
}

enum class TaskType {
    SEND,
    DOWNLOAD,
    CREATE
}
