/*
 * Declares the single task key for sending quests, plus a TaskState built from it. The enum
 * crosses into a Parcel by writing only its constant name, and CREATOR reads that name back with
 * valueOf.
 */
package pl.norririo.framework.questUserAccount.sendGame

import android.os.Parcel
import android.os.Parcelable
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core.taskSystem.TaskType

enum class SendQuestTaskConstants(
    override val key: String,
    override val type: TaskType
) : ServiceTask {

    SEND_QUESTS_TASK("sendQuestsTask", TaskType.SEND);

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SendQuestTaskConstants> {
            override fun createFromParcel(parcel: Parcel): SendQuestTaskConstants {
                // Throws if the parcel holds null or a name that is not one of the constants.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SendQuestTaskConstants?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/** The state that SendQuestsTask reports its progress in. */
val sendingQuestsTask = TaskState(SendQuestTaskConstants.SEND_QUESTS_TASK)
