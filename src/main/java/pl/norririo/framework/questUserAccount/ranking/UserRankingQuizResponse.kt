/*
 * Outcome of a quiz ranking request: Success holds a UserQuizRanking, Failure carries nothing, and
 * ServerError keeps the RequestFailure.
 */
package pl.norririo.framework.questUserAccount.ranking

import pl.norririo.library.mvvm.architecture.error.RequestFailure

sealed class UserRankingQuizResponse {
    class Success(val userQuizRanking: UserQuizRanking) : UserRankingQuizResponse()
    object Failure : UserRankingQuizResponse()
    data class ServerError(val requestFailure: RequestFailure) : UserRankingQuizResponse()
}
