/*
 * The level list screen's state; the default has no flag set and no levels.
 */
package pl.norririo.treespot.featureQuest.level.viewData

import pl.norririo.treespot.questCommon.questLevel.QuestLevel

data class LevelListViewState(
    val showLoading: Boolean = false,
    val showError: Boolean = false,
    val showSuccess: Boolean = false,
    val levels: List<QuestLevel> = emptyList()
)
