package pl.norririo.framework.treespot_quest_framework.entities.task

import pl.norririo.treespot.questCommon.questTask.QuestTaskType

/** The task types by the index that quest_task.type stores. */
object QuestTaskTypeConverter {
    private val types = listOf(
        QuestTaskType.Text, QuestTaskType.Quiz, QuestTaskType.Photo, QuestTaskType.Audio, QuestTaskType.YouTube,
        QuestTaskType.Puzzle, QuestTaskType.Qr, QuestTaskType.MaskedPhoto, QuestTaskType.Crossword,
        QuestTaskType.FindPlace, QuestTaskType.ShortPhrases, QuestTaskType.MatchPhrases, QuestTaskType.Ar
    )

    /** Throws for an index that no type has. */
    fun getQuestTypeByIndex(index: Int): QuestTaskType = types.first { it.index == index }
}
