package pl.norririo.framework.questUserAccount.network

import pl.norririo.framework.questUserAccount.sendGame.model.SendQuestResponse
import pl.norririo.framework.questUserAccount.signIn.SignInRequest
import pl.norririo.framework.questUserAccount.signIn.SignInResponse
import pl.norririo.treespot.questCommon.quest.QuestDetail
import pl.norririo.treespot.questCommon.questGame.QuestGame

/** The guide server's quest results API for the signed-in user. */
interface UserAccountNetworking {
    /** Sends a finished quest's results. */
    suspend fun sendQuest(quest: QuestDetail): SendQuestResponse

    /** Sends a finished single game's (quiz's) results. */
    suspend fun sendQuiz(game: QuestGame): SendQuestResponse

    suspend fun signIn(request: SignInRequest): SignInResponse
}
