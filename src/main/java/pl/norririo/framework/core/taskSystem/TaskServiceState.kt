/*
 * States held by TaskServiceObserver: idle, working with each running task's progress, or failed
 * with a request failure, a code and extra attributes.
 */
package pl.norririo.framework.core.taskSystem

import pl.norririo.library.mvvm.architecture.error.RequestFailure

sealed class TaskServiceState {
    object IDLE : TaskServiceState()
    class WORKING(val tasks: List<TaskState>) : TaskServiceState()
    class ERROR(val failure: RequestFailure, val code: Int) : TaskServiceState() {
        val customAttributes: MutableMap<String, Any> = mutableMapOf()
    }
}
