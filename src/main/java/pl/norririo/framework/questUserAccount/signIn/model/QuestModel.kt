/*
 * Holds a quest's id, time span, optional language and password, and its games, which may be null.
 */
package pl.norririo.framework.questUserAccount.signIn.model

import kotlin.time.Duration

class QuestModel(
    val questId: Int,
    val startTime: Duration,
    val endTime: Duration,
    val lang: String?,
    val password: String?,
    val games: List<QuestGameModel>?
)
