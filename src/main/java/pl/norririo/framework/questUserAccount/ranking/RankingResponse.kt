/*
 * Outcome of a ranking request: either the list, a failure with no detail, or a server error
 * carrying a RequestFailure.
 */
package pl.norririo.framework.questUserAccount.ranking

import pl.norririo.library.mvvm.architecture.error.RequestFailure

sealed class RankingResponse {
    class Success(val ranking: List<Ranking>) : RankingResponse()
    object Failure : RankingResponse()
    data class ServerError(val requestFailure: RequestFailure) : RankingResponse()
}
