/*
 * Per-user quest statistics with the game time as a Duration; positionInRanking may be null.
 */
package pl.norririo.framework.questUserAccount.ranking

import kotlin.time.Duration

data class UserQuestRanking(
    val totalScore: Int,
    val helpUsed: Int,
    val filledPassword: Int,
    val totalGameTime: Duration,
    val finishedGames: Int,
    val solvedTasks: Int,
    val positionInRanking: Int?
)
