/*
 * Holds one game's id, start and end times, hint count and optional tasks within a quest.
 */
package pl.norririo.framework.questUserAccount.signIn.model

import kotlin.time.Duration

class QuestGameModel(
    val gameId: Int,
    val startTime: Duration,
    val endTime: Duration,
    val hintUsed: Int,
    val tasks: List<QuestTaskModel>?
) {

    /**
     * Any nonzero count, even a negative one, counts as help used.
     */
    fun wasHelpUsed(): Boolean {
        return hintUsed != 0
    }
}
