/*
 * Lists the kinds of help that can be used, including none, as a parcelable enum.
 */
package pl.norririo.treespot.questCommon.questGame

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
enum class HelpUsed : Parcelable {
    NO_HELP,

    SHOW_MARKER,

    MOVE_TO_GAME
}
