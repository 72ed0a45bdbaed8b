/*
 * Bundles what a quest summary shows: name, end date, total time, points, tasks, password and
 * hints used.
 */
package pl.norririo.treespot.featureQuest.questSummary.viewData

import java.util.Date
import kotlin.time.Duration

data class QuestSummaryData(
    val questName: String,
    val endDate: Date,
    val totalTime: Duration,
    val points: QuestPoints,
    val tasks: QuestTasks,
    val password: QuestPassword,
    val usedHints: Int
)
