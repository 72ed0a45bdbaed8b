package pl.norririo.framework.questUserAccount.network

import pl.norririo.framework.questUserAccount.sendGame.model.SendQuestResponse
import pl.norririo.treespot.questCommon.quest.QuestDetail

/** The guide server's quest results API for the signed-in user. */
interface UserAccountNetworking {
    /** Sends a finished quest's results. */
    suspend fun sendQuest(quest: QuestDetail): SendQuestResponse
}
