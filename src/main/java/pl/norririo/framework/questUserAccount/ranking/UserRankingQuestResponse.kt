/*
 * Outcome of a quest ranking request: Success carries the ranking, Failure has no detail, and
 * ServerError wraps a RequestFailure.
 */
package pl.norririo.framework.questUserAccount.ranking

import pl.norririo.library.mvvm.architecture.error.RequestFailure

sealed class UserRankingQuestResponse {
    class Success(val userQuestRanking: UserQuestRanking) : UserRankingQuestResponse()
    object Failure : UserRankingQuestResponse()
    data class ServerError(val requestFailure: RequestFailure) : UserRankingQuestResponse()
}
