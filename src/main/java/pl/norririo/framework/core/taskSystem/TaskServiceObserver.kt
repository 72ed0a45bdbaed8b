package pl.norririo.framework.core.taskSystem

import kotlinx.coroutines.flow.MutableStateFlow

/** Holds the state of the background task service; observers get the current state and each change. */
class TaskServiceObserver {
    private val state = MutableStateFlow<TaskServiceState>(TaskServiceState.IDLE)

    val currentState: TaskServiceState get() = state.value

    fun post(newState: TaskServiceState) {
        state.value = newState
    }

    /** Suspends while it delivers states, until the calling coroutine is cancelled. */
    suspend fun observeService(observer: (TaskServiceState) -> Unit) {
        state.collect { observer(it) }
    }
}
