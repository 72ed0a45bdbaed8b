/*
 * Pairs the user's task count with a total as plain, unchecked integers.
 */
package pl.norririo.treespot.featureQuest.questSummary.viewData

data class QuestTasks(
    val user: Int,
    val total: Int
)
