package pl.norririo.framework.core_treespot_framework.tasks

import pl.norririo.framework.core.taskSystem.ServiceTask

/** Service tasks with their priorities (higher runs first). */
interface ServiceTasks {
    val tasks: List<Pair<ServiceTask, Int>>
}
