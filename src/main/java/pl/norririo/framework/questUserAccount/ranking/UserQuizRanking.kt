/*
 * Quiz ranking totals for one user, with game time as a Duration and a position that may be null.
 */
package pl.norririo.framework.questUserAccount.ranking

import kotlin.time.Duration

data class UserQuizRanking(
    val totalScore: Int,
    val totalGameTime: Duration,
    val finishedGames: Int,
    val solvedTasks: Int,
    val positionInRanking: Int?
)
