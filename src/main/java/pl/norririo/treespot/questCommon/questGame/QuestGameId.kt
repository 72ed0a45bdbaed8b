package pl.norririo.treespot.questCommon.questGame

import android.os.Bundle
import pl.norririo.framework.core.id.Id

data class QuestGameId(override val rawValue: Int) : Id

/** The quest game id that [extras] name ("questGameId"), QuestGameId(0) when none. */
fun getQuestGameId(extras: Bundle) = QuestGameId(extras.getInt("questGameId"))
