/*
 * Models a user's state on a quest: unknown, not started, started, or finished with a required
 * password.
 */
package pl.norririo.treespot.questCommon.quest

import kotlin.time.Duration

sealed class QuestProgress {

    object Unknown : QuestProgress()

    object NotStarted : QuestProgress()

    class Started(
        val timeStart: Duration,
        val password: String?,
        val userTotalScore: Int,
    ) : QuestProgress()

    class Finished(
        val timeStart: Duration,
        val timeEnd: Duration,
        val password: String,
        val userTotalScore: Int,
    ) : QuestProgress() {
        /**
         * Computed once at construction; a start of 10 min and an end of 45 min give 35 min.
         */
        val gameTime: Duration = timeEnd - timeStart
    }
}
