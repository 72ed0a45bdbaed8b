/*
 * Holds a quest level (an id, a minimum value and a name) and makes it Parcelable so Android can
 * pass it between components. writeToParcel and CREATOR.createFromParcel use one field order: id,
 * minValue, then name.
 */
package pl.norririo.framework.treespot_quest_framework.entities

import android.os.Parcel
import android.os.Parcelable

import pl.norririo.library.baseEntity.Entity

data class QuestLevel(
    override var id: Int,
    var minValue: Int = 0,
    var name: String = ""
) : Entity(id), Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(minValue)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<QuestLevel> {
        override fun createFromParcel(parcel: Parcel) = QuestLevel(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<QuestLevel>(size)
    }
}
