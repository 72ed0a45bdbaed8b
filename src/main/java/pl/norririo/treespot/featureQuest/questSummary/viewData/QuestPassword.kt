/*
 * Holds two strings, a user value and a full value, for a quest summary.
 */
package pl.norririo.treespot.featureQuest.questSummary.viewData

data class QuestPassword(
    val user: String,
    val full: String
)
