/*
 * Pairs a quest game id and its time span with an optional language and a single optional game.
 */
package pl.norririo.framework.questUserAccount.signIn.model

import kotlin.time.Duration

class QuizModel(
    val questGameId: Int,
    val startTime: Duration,
    val endTime: Duration,
    val lang: String?,
    val game: QuestGameModel?
)
