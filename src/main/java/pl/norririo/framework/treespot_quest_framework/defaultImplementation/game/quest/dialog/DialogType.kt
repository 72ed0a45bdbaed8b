/*
 * Describes which dialog to show as a Parcelable value that can travel in a Bundle or Parcel. Each
 * stateless case is a singleton whose parcel payload is a single int 1, and its CREATOR turns a
 * nonzero int back into that same instance. The two cases that carry data, RESET_GAME and
 * PASSWORD, write only their fields. No case writes a tag naming itself, so a reader must pick the
 * matching CREATOR, and the write and read order must agree within each case.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.dialog

import android.os.Parcel
import android.os.Parcelable

import pl.norririo.framework.treespot_quest_framework.entities.Quest

/**
 * Subclasses supply their own describeContents, writeToParcel and CREATOR; the base adds no state
 * or parcel data.
 */
abstract class DialogType : Parcelable {
    object MOVE_TO_START : DialogType() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes a marker int 1 as the only content, since the object has no fields;
         * createFromParcel below checks this value.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<MOVE_TO_START> {
            // Returns the singleton rather than a new object, so identity holds after
            // unparcelling; for example, reading 1 yields MOVE_TO_START and reading 0 yields null.
            override fun createFromParcel(parcel: Parcel): MOVE_TO_START? =
                if (parcel.readInt() != 0) MOVE_TO_START else null

            override fun newArray(size: Int): Array<MOVE_TO_START?> {
                return arrayOfNulls(size)
            }
        }
    }

    object MARKER_SHOW : DialogType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<MARKER_SHOW> {
            override fun createFromParcel(parcel: Parcel): MARKER_SHOW? =
                if (parcel.readInt() != 0) MARKER_SHOW else null

            override fun newArray(size: Int): Array<MARKER_SHOW?> {
                return arrayOfNulls(size)
            }
        }
    }

    object ARRIVED_AT_START : DialogType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ARRIVED_AT_START> {
            override fun createFromParcel(parcel: Parcel): ARRIVED_AT_START? =
                if (parcel.readInt() != 0) ARRIVED_AT_START else null

            override fun newArray(size: Int): Array<ARRIVED_AT_START?> {
                return arrayOfNulls(size)
            }
        }
    }

    object MOVE_TO_GAME : DialogType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<MOVE_TO_GAME> {
            override fun createFromParcel(parcel: Parcel): MOVE_TO_GAME? =
                if (parcel.readInt() != 0) MOVE_TO_GAME else null

            override fun newArray(size: Int): Array<MOVE_TO_GAME?> {
                return arrayOfNulls(size)
            }
        }
    }

    object RUN_GAME : DialogType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<RUN_GAME> {
            override fun createFromParcel(parcel: Parcel): RUN_GAME? =
                if (parcel.readInt() != 0) RUN_GAME else null

            override fun newArray(size: Int): Array<RUN_GAME?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries the quest to reset; its parcel payload is exactly the Quest's own encoding.
     */
    class RESET_GAME(val quest: Quest) : DialogType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            quest.writeToParcel(parcel, 0)
        }

        companion object CREATOR : Parcelable.Creator<RESET_GAME> {
            override fun createFromParcel(parcel: Parcel): RESET_GAME {
                // Reads the quest with Quest.CREATOR from the current position, mirroring
                // writeToParcel, which delegates entirely to Quest.
                return RESET_GAME(Quest.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<RESET_GAME?> {
                return arrayOfNulls(size)
            }
        }
    }

    class PASSWORD(val newPassword: String, val oldPassword: String) : DialogType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // newPassword is written before oldPassword, and createFromParcel reads them in the
            // same order, so swapping the order on either side swaps the values.
            parcel.writeString(newPassword)
            parcel.writeString(oldPassword)
        }

        companion object CREATOR : Parcelable.Creator<PASSWORD> {
            override fun createFromParcel(parcel: Parcel): PASSWORD {
                // The !! makes unparcelling throw if either string was written as null.
                return PASSWORD(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PASSWORD?> {
                return arrayOfNulls(size)
            }
        }
    }
}
