/*
 * Wraps an integer id for quests so it can be parcelled, serialized, and built from any other Id.
 */
package pl.norririo.treespot.questCommon.quest

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

import pl.norririo.framework.core.id.Id

@Serializable
data class QuestId(override val rawValue: Int) : Parcelable, Id {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rawValue)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuestId> {
            override fun createFromParcel(parcel: Parcel): QuestId {
                // Reads back the one int that writeToParcel wrote, so both sides must stay in
                // step.
                return QuestId(parcel.readInt())
            }

            override fun newArray(size: Int): Array<QuestId?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reuses a QuestId argument as is; other Id types are rewrapped by rawValue.
         */
        fun fromId(id: Id): QuestId = if (id is QuestId) id else QuestId(id.rawValue)
    }
}
