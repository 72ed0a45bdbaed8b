/*
 * Registers four service tasks, each paired with an integer, and lists them by descending integer,
 * from the navigation router task at 80 down to the colour download task at 40.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTasks
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.backgroundTasks.DownloadColorBackgroundTask
import pl.norririo.framework.guide.backgroundTasks.PageImageDownloadTask

object TreespotTasks : ServiceTasks {

    override val tasks: List<Pair<ServiceTask, Int>> = listOf(
        TreespotTaskConstants.CREATE_NAVIGATION_ROUTER_TASK to 80,
        PageImageDownloadTask.Companion.PageImageTask() to 70,
        TreespotTaskConstants.UPDATE_DATABASE_TASK to 60,
        DownloadColorBackgroundTask.Companion.DownloadColorTask() to 40

    )
}
