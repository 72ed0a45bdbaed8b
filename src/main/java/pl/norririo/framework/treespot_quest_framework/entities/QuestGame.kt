package pl.norririo.framework.treespot_quest_framework.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestTaskCompletion
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.library.baseEntity.Entity

/**
 * One place of a quest with its tasks, played in task order from [currentTaskIndex]; its progress
 * is kept in [questPlayGame]. A [radius] of 0 means the game's default distance.
 */
class QuestGame(
    override val id: Int,
    var questId: Int = 0,
    var position: LatLng? = null,
    var radius: Int = 0,
    var area: AreaType = AreaType.DONT_SHOW,
    var displayMarker: Int = 0,
    var score: Int = 0,
    var tasks: List<QuestTask>? = null,
    var currentTaskIndex: Int = 0,
    var questPlayGame: QuestPlayGame? = null
) : Entity(id), Parcelable {

    val currentTask: QuestTask?
        get() = tasks?.getOrNull(currentTaskIndex)

    /** Set once the game's progress has been loaded; reading it before then throws. */
    val playGame: QuestPlayGame get() = questPlayGame!!

    /** True on the last task, so answering it ends the game. */
    val finished: Boolean get() = currentTaskIndex >= (tasks?.size ?: 0) - 1

    val fullySolved: Boolean get() = tasks.orEmpty().all { it.solved }

    val tasksSolved: Int get() = tasks.orEmpty().count { it.solved }

    val tasksSkipped: Int get() = tasks.orEmpty().count { it.skipped }

    /** The points of the solved tasks. */
    val tasksScore: Int get() = tasks.orEmpty().filter { it.solved }.sumOf { it.score }

    val taskCompletion: List<QuestTaskCompletion>
        get() = tasks.orEmpty().map { QuestTaskCompletion(it.id, it.skipped, it.solved, it.answers?.toList().orEmpty()) }

    override fun describeContents() = 0

    /** The order here is the order that CREATOR reads. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(questId)
        parcel.writeParcelable(position, flags)
        parcel.writeInt(radius)
        parcel.writeParcelable(area, flags)
        parcel.writeInt(displayMarker)
        parcel.writeInt(score)
        parcel.writeInt(tasks?.size ?: -1)
        tasks?.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(currentTaskIndex)
        parcel.writeParcelable(questPlayGame, flags)
    }

    companion object CREATOR : Parcelable.Creator<QuestGame> {
        override fun createFromParcel(parcel: Parcel): QuestGame {
            val loader = QuestGame::class.java.classLoader
            return QuestGame(
                id = parcel.readInt(),
                questId = parcel.readInt(),
                position = parcel.readParcelable(loader),
                radius = parcel.readInt(),
                area = parcel.readParcelable(loader)!!,
                displayMarker = parcel.readInt(),
                score = parcel.readInt(),
                tasks = parcel.readInt().takeIf { it >= 0 }?.let { size -> List(size) { parcel.readParcelable<QuestTask>(loader)!! } },
                currentTaskIndex = parcel.readInt(),
                questPlayGame = parcel.readParcelable(loader)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<QuestGame>(size)
    }
}
