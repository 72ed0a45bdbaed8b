/*
 * Holds one player's record of a single game inside a quest play: scores, skipped and solved task
 * counts, start and end times, the help level taken and a JSON string of task completions.
 * Instances start from createForQuiz or createForQuest. prepareForSave fills them from a QuestGame
 * before saving. They pass between Android components as a Parcelable. Writing and reading the
 * parcel rely on the same field order, with durations carried as seconds in a double and HelpUsed
 * as its enum name.
 */
package pl.norririo.framework.treespot_quest_framework.entities.play

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.library.baseEntity.Entity

data class QuestPlayGame(
    override val id: Int = 0,
    var questId: Int = 0,
    var questPlayId: Int = 0,
    var questGameId: Int = 0,
    var scoreTasks: Int = 0,
    var taskSkipped: Int = 0,
    var timeStart: Duration = 0.seconds,
    var timeEnd: Duration = 0.seconds,
    var scoreBonus: Int = 0,
    var taskCompletion: String = "",
    var helpUsed: HelpUsed = HelpUsed.NO_HELP,
    var tasksSolved: Int = 0,
    var scoreGame: Int = 0,
    var gameDiscovered: Boolean = false
) : Entity(id), Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<QuestPlayGame> = Creator()

        /**
         * Starts the clock at creation, so wasStarted is true at once, while questId and
         * questPlayId stay 0.
         */
        fun createForQuiz(questGame: QuestGame): QuestPlayGame {
            return QuestPlayGame(
                questGameId = questGame.id,
                timeStart = System.currentTimeMillis().milliseconds,
                timeEnd = 0.seconds
            )
        }

        /**
         * Leaves timeStart at 0, so the game counts as not started until prepareForSave stamps it;
         * taskSkipped starts at the full task count, or 0 when tasks is null.
         */
        fun createForQuest(questGame: QuestGame, questPlayId: Int): QuestPlayGame {
            return QuestPlayGame(
                questId = questGame.questId,
                questPlayId = questPlayId,
                questGameId = questGame.id,
                taskSkipped = questGame.tasks?.size ?: 0,
                timeStart = 0.seconds,
                timeEnd = 0.seconds
            )
        }
    }

    class Creator : Parcelable.Creator<QuestPlayGame> {

        /**
         * Reads fields in exactly the order writeToParcel writes them; a null string, or a name
         * that is not a HelpUsed constant, throws here.
         */
        override fun createFromParcel(parcel: Parcel) = QuestPlayGame(
            id = parcel.readInt(),
            questId = parcel.readInt(),
            questPlayId = parcel.readInt(),
            questGameId = parcel.readInt(),
            scoreTasks = parcel.readInt(),
            taskSkipped = parcel.readInt(),
            timeStart = parcel.readDouble().seconds,
            timeEnd = parcel.readDouble().seconds,
            scoreBonus = parcel.readInt(),
            taskCompletion = parcel.readString()!!,
            helpUsed = HelpUsed.valueOf(parcel.readString()!!),
            tasksSolved = parcel.readInt(),
            scoreGame = parcel.readInt(),
            gameDiscovered = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<QuestPlayGame?> = arrayOfNulls(size)
    }

    /**
     * Adds the help level to the skip count: 2 skipped tasks with SHOW_MARKER gives 2 + 1 = 3.
     */
    val hintUsed: Int
        get() = taskSkipped + helpUsedToInt()

    /**
     * Compares whole seconds, so a start time under one second still counts as unstarted.
     */
    val wasStarted: Boolean
        get() = timeStart.inWholeSeconds != 0L

    val wasntStarted: Boolean
        get() = timeStart.inWholeSeconds == 0L

    fun wasHelpUsed() = helpUsed != HelpUsed.NO_HELP

    fun helpUsedToInt(): Int = when (helpUsed) {
        HelpUsed.NO_HELP -> 0
        HelpUsed.SHOW_MARKER -> 1
        HelpUsed.MOVE_TO_GAME -> 2
    }

    /**
     * Copies scores and counts from questGame and stamps timeEnd with the current time, keeping
     * any earlier timeStart. The game score drops to 0 once any help was used, and task
     * completions are stored as a JSON list of QuestTaskCompletion.
     */
    fun prepareForSave(questGame: QuestGame) {
        this.scoreTasks = questGame.tasksScore
        this.taskSkipped = questGame.tasksSkipped
        val now = System.currentTimeMillis().milliseconds
        if (timeStart.inWholeSeconds == 0L) timeStart = now
        this.timeEnd = now
        this.tasksSolved = questGame.tasksSolved
        this.scoreGame =  if (!this.wasHelpUsed()) questGame.score else 0
        val type = object : TypeToken<List<QuestTaskCompletion>>() {}.type
        this.taskCompletion = Gson().toJson(questGame.taskCompletion, type)
    }

    enum class HelpUsed : Parcelable {
        NO_HELP, SHOW_MARKER, MOVE_TO_GAME;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(this.name)
        }

        companion object CREATOR : Parcelable.Creator<HelpUsed> {
            override fun createFromParcel(parcel: Parcel): HelpUsed {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<HelpUsed?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The field order here must match Creator.createFromParcel; changing one side alone shifts
     * every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(questId)
        parcel.writeInt(questPlayId)
        parcel.writeInt(questGameId)
        parcel.writeInt(scoreTasks)
        parcel.writeInt(taskSkipped)
        // Writes seconds as a double, so fractions of a second survive the round trip.
        parcel.writeDouble(timeStart.toDouble(DurationUnit.SECONDS))
        parcel.writeDouble(timeEnd.toDouble(DurationUnit.SECONDS))
        parcel.writeInt(scoreBonus)
        parcel.writeString(taskCompletion)
        parcel.writeString(helpUsed.name)
        parcel.writeInt(tasksSolved)
        parcel.writeInt(scoreGame)
        parcel.writeInt(if (gameDiscovered) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
