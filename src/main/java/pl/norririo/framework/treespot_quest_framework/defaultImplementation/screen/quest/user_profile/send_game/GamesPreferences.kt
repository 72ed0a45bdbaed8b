package pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.quest.user_profile.send_game

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.sendGame.SendQuestPreferences

/** The finished quests waiting to be sent, kept where the sender (SendQuestsTask) reads them: SendQuestPreferences. */
class GamesPreferences {

    /** Queues the quest of id [id] (its number as text). */
    fun addGameToSend(id: String) = SendQuestPreferences(TreespotApplication.application).addQuest(QuestId(id.toInt()))
}
