package pl.norririo.treespot.questCommon.questTask

import pl.norririo.framework.core.id.Id

data class QuestTaskId(override val rawValue: Int) : Id
