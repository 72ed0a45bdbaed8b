/*
 * Tracks one player's run of a quest: its start and end times, prepared password, diploma, score,
 * sync flag and whether it has been stored. create starts a fresh run for a Quest, fromDatabase
 * makes an empty play with only an id, and prepareForSave stamps the end time and score. The
 * derived state reads only the two times, where zero means unset. Writing and reading a Parcel
 * follow one fixed order, and the saved flag travels as a trailing int.
 */
package pl.norririo.framework.treespot_quest_framework.entities.play

import android.os.Parcel
import android.os.Parcelable

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.QuestPasswordManager
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.library.baseEntity.Entity

data class QuestPlay private constructor(
    override val id: Int = 0,
    var questId: Int = 0,
    var timeStart: Duration = 0.seconds,
    var timeEnd: Duration = 0.seconds,
    var password: String = "",
    var diploma: String = "",
    var synchronized: Boolean = false,
    var score: Int = 0
) : Entity(id), Parcelable {

    val state: QuestState
        get() = when {
            // This check comes first, so a play with an end time but no start time still reads as
            // NOT_STARTED.
            timeStart.inWholeSeconds == 0L -> QuestState.NOT_STARTED
            timeEnd.inWholeSeconds != 0L -> QuestState.FINISHED
            else -> QuestState.STARTED
        }

    // Plays built by create() carry the key set to false; a missing key counts as saved
    val savedInDatabase: Boolean
        get() = customAttributes[SAVED_IN_DATABASE_KEY] == null

    fun prepareForSave(totalScore: Int) {
        // This uses wall-clock epoch time, the same clock create uses for timeStart. Setting a
        // non-zero end switches state to FINISHED.
        this.timeEnd = System.currentTimeMillis().milliseconds
        this.score = totalScore
    }

    override fun describeContents() = 0

    /**
     * Durations are written as double seconds and read back the same way. The order must match
     * createFromParcel. Of customAttributes only the saved flag is written, last.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(id)
            writeInt(questId)
            writeDouble(timeStart.toDouble(DurationUnit.SECONDS))
            writeDouble(timeEnd.toDouble(DurationUnit.SECONDS))
            writeString(password)
            writeString(diploma)
            writeInt(if (synchronized) 1 else 0)
            writeInt(score)
            writeInt(if (savedInDatabase) 1 else 0)
        }
    }

    enum class QuestState {
        NOT_STARTED, STARTED, FINISHED
    }

    companion object CREATOR : Parcelable.Creator<QuestPlay> {
        fun create(quest: Quest) = QuestPlay(
            questId = quest.id,
            password = QuestPasswordManager.preparePassword(quest.password),
            timeStart = System.currentTimeMillis().milliseconds
        ).apply { customAttributes[SAVED_IN_DATABASE_KEY] = false }

        /** A play stored under [id], for the converter to fill in from its row. */
        fun fromDatabase(id: Int) = QuestPlay(id)

        override fun createFromParcel(parcel: Parcel) = QuestPlay(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readDouble().seconds,
            parcel.readDouble().seconds,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt()
        ).apply { if (parcel.readInt() == 0) customAttributes[SAVED_IN_DATABASE_KEY] = false }

        override fun newArray(size: Int) = arrayOfNulls<QuestPlay>(size)

        /**
         * This is the key into the customAttributes map that the play reads through the Entity
         * base.
         */
        const val SAVED_IN_DATABASE_KEY = "savedInDatabase"
    }
}
