package pl.norririo.treespot.questCommon.questGame

import pl.norririo.framework.core.id.Id

data class QuestGameId(override val rawValue: Int) : Id
