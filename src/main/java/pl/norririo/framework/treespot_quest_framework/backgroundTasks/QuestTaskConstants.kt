/*
 * Names the quest framework's two service tasks and makes each constant Parcelable.
 */
package pl.norririo.framework.treespot_quest_framework.backgroundTasks

import android.os.Parcel
import android.os.Parcelable
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskType

/** The quest framework's service tasks; a parcel holds the constant's name. */
enum class QuestTaskConstants(
    override val key: String,
    override val type: TaskType
) : ServiceTask {

    UPDATE_QUEST_DATABASE_TASK("updateQuestDatabaseTask", TaskType.DOWNLOAD),
    DOWNLOAD_QUEST_MEDIA_TASK("downloadQuestMediaTask", TaskType.DOWNLOAD);

    override fun describeContents(): Int = 0

    /**
     * Only the constant's name goes into the parcel, so renaming a constant changes what is
     * written, while changing key does not.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuestTaskConstants> {
            // Reads the name back with valueOf: a null string throws at the !!, and a name that no
            // constant has throws IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel): QuestTaskConstants = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<QuestTaskConstants?> = arrayOfNulls(size)
        }
    }
}
