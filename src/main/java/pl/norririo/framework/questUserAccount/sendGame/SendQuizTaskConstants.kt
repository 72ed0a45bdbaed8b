/*
 * Declares the single task key for sending a quiz, parcelled the same way as the quest key.
 * writeToParcel stores only the constant name, and CREATOR restores it with valueOf, which throws
 * on a null or unknown name.
 */
package pl.norririo.framework.questUserAccount.sendGame

import android.os.Parcel
import android.os.Parcelable
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskType

enum class SendQuizTaskConstants(
    override val key: String,
    override val type: TaskType
) : ServiceTask {

    SEND_QUIZ_TASK("sendQuizTask", TaskType.SEND);

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SendQuizTaskConstants> {
            override fun createFromParcel(parcel: Parcel): SendQuizTaskConstants {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SendQuizTaskConstants?> {
                return arrayOfNulls(size)
            }
        }
    }
}
