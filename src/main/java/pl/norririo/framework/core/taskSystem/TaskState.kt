package pl.norririo.framework.core.taskSystem

/** Progress (0-100) of one running task. */
data class TaskState(val task: ServiceTask, val progress: Int = 0) {
    companion object {
        /** Percent done once the item at index (counted from 0) of total items has been handled. */
        fun calcProgress(index: Int, total: Int): Int = if (total <= 0) 100 else (index + 1) * 100 / total
    }
}
