/*
 * By default it describes loading: success and error are off, and there is no summary data.
 */
package pl.norririo.treespot.featureQuest.questSummary.viewData

data class QuestSummaryViewState(
    val showLoading: Boolean = true,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val questSummaryData: QuestSummaryData? = null
)
