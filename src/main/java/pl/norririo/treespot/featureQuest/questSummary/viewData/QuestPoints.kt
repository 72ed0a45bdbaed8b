/*
 * Pairs the user's point count with a total as plain, unchecked integers.
 */
package pl.norririo.treespot.featureQuest.questSummary.viewData

data class QuestPoints(
    val user: Int,
    val total: Int
)
