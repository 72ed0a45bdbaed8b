package pl.norririo.treespot.featureQuest.detail

import pl.norririo.treespot.questCommon.quest.QuestDetail

/** The default instance is the start: nothing loaded and every flag false. */
data class QuestDetailViewState(
    val showLoading: Boolean = false,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val questDetail: QuestDetail? = null,
    /** Whether the media files that the quest's tasks need are on the device. */
    val isQuestReadyToPlay: Boolean = false
)
