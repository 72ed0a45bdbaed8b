package pl.norririo.framework.treespot_quest_framework.repository

import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay

/** Where the progress of a played quest (quest_play) is kept. */
interface PlayRepository {
    fun updateQuestPlay(questPlay: QuestPlay)
}
