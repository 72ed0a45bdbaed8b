package pl.norririo.treespot.questCommon.questGame

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import pl.norririo.library.latLngAlt.LatLngAlt

/**
 *  Defines how to show game area of the quest.
 */

sealed class GameAreaType : Parcelable {
    /** Do not show */
    @Parcelize
    object DontShow : GameAreaType()

    /** Show only when user position is within specified area */
    @Parcelize
    data class ShowInRange(val position: LatLngAlt, val radius: Int) : GameAreaType()

    /** Show always */
    @Parcelize
    data class AlwaysShow(val position: LatLngAlt, val radius: Int) : GameAreaType()
}
