/*
 * Nullable API fields for a user's quiz ranking, turned into a UserQuizRanking by
 * mapToUserRanking.
 */
package pl.norririo.framework.questUserAccount.ranking

import kotlin.time.Duration.Companion.seconds

data class UserQuizRankingApi(
    val score: Int?,
    val time_play: Long?,
    val game_finished: Int?,
    val tasks_solved: Int?,
    val rank: Int?
){
    /**
     * Missing totals become 0, but a missing rank stays null.
     */
    fun mapToUserRanking() = UserQuizRanking(
        totalScore = score ?: 0,
        totalGameTime = time_play?.seconds ?: 0.seconds,
        finishedGames = game_finished ?: 0,
        solvedTasks = tasks_solved ?: 0,
        positionInRanking = rank
    )

}
