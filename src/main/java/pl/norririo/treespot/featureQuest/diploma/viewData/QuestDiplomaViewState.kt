package pl.norririo.treespot.featureQuest.diploma.viewData

import kotlin.time.Duration
import pl.norririo.treespot.questCommon.quest.QuestDetail

/** No [questData] while loading, or when the quest is not finished. */
data class QuestDiplomaViewState(val questData: QuestDiplomaData? = null)

/** What the diploma of a finished quest says; [userName] is empty until the player gives it. */
data class QuestDiplomaData(
    val questDetail: QuestDetail,
    val questTitle: String,
    val userName: String,
    val questUserPoints: Int,
    val questTotalPoints: Int,
    val totalGameTime: Duration,
    val usedHints: Int
)
