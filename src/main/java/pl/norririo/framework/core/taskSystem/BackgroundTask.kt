package pl.norririo.framework.core.taskSystem

/**
 * A task that the background task service runs. shouldObserve: its progress is shown;
 * serviceTriggerer: it starts the service by itself; the last two say when it is run again.
 */
abstract class BackgroundTask(
    val task: ServiceTask,
    val shouldObserve: Boolean,
    val serviceTriggerer: Boolean,
    val runAfterInternetConnectionAppeared: Boolean = false,
    val timeConstraintTrigger: Boolean = false
) {
    abstract suspend fun doExecute(receiver: (TaskState) -> Unit, errorReceiver: (TaskServiceState.ERROR) -> Unit)
}
