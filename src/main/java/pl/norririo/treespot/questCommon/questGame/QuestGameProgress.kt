/*
 * Models a quest game's progress as one of four states, each reporting help used, solved tasks and
 * total points. Unknown and NotStarted report zero for all three. Started and Finished compute
 * these values from their own fields, and Finished also keeps an end time so it can give the
 * game's length.
 */
package pl.norririo.treespot.questCommon.questGame

import pl.norririo.treespot.questCommon.questGame.HelpUsed.MOVE_TO_GAME
import pl.norririo.treespot.questCommon.questGame.HelpUsed.NO_HELP
import pl.norririo.treespot.questCommon.questGame.HelpUsed.SHOW_MARKER
import kotlin.time.Duration

sealed class QuestGameProgress {

    object Unknown: QuestGameProgress() {
        override val helpUsedCount: Int
            get() = 0
        override val solvedTasks: Int
            get() = 0
        override val totalPoints: Int
            get() = 0
    }
    object NotStarted: QuestGameProgress() {
        override val helpUsedCount: Int
            get() = 0
        override val solvedTasks: Int
            get() = 0
        override val totalPoints: Int
            get() = 0
    }

    /**
     * Every state has these three values, so callers can read them without checking which state
     * they hold.
     */
    abstract val helpUsedCount: Int
    abstract val solvedTasks: Int
    abstract val totalPoints: Int

    class Started(
        val timeStart: Duration,
        val gameScore: Int,
        val skippedTasks: Int,
        val timeBonus: Int,
        val taskCompletion: List<TaskCompletion>,
        val helpUsed: HelpUsed,
        override val solvedTasks: Int,
        var findPlaceBonus: Int,
        var gameDiscovered: Boolean
    ) : QuestGameProgress() {

        /**
         * The total is worked out again on each read, so a later change to findPlaceBonus changes
         * it. For example, a score of 50, a time bonus of 10 and a place bonus of 5 give 65.
         */
        override val totalPoints: Int
            get() = gameScore + timeBonus + findPlaceBonus

        /**
         * This when has no else branch, so any new HelpUsed value needs a count added here.
         */
        override val helpUsedCount: Int
            get() = when (helpUsed) {
                NO_HELP -> 0
                SHOW_MARKER -> 1
                MOVE_TO_GAME -> 2
            }
    }

    class Finished(
        val timeStart: Duration,
        val timeEnd: Duration,
        val gameScore: Int,
        val skippedTasks: Int,
        val timeBonus: Int,
        val taskCompletion: List<TaskCompletion>,
        val helpUsed: HelpUsed,
        override val solvedTasks: Int,
        var findPlaceBonus: Int,
        var gameDiscovered: Boolean
    ) : QuestGameProgress() {

        override val totalPoints: Int
            get() = gameScore + timeBonus + findPlaceBonus

        /**
         * For example, a start of 10 minutes and an end of 25 minutes give 15 minutes.
         */
        val gameTime: Duration
            get() = timeEnd - timeStart

        /**
         * This uses the same 0/1/2 mapping as Started, so the two must change together.
         */
        override val helpUsedCount: Int
            get() = when (helpUsed) {
                NO_HELP -> 0
                SHOW_MARKER -> 1
                MOVE_TO_GAME -> 2
            }
    }
}
