/*
 * Ranking list as sent by the server, together with its status string.
 */
package pl.norririo.framework.questUserAccount.ranking

data class RankingResponseApi(
    val ranking: List<Ranking>,
    val status: String
)
