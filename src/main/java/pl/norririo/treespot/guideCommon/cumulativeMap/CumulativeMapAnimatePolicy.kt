package pl.norririo.treespot.guideCommon.cumulativeMap

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class CumulativeMapAnimatePolicy : Parcelable {

    /** Moves the camera onto the loaded places, with [padding] px around them, zoomed in at most to [maxZoom]. */
    @Parcelize
    data class ToPlaces(val padding: Int, val maxZoom: Double, val animate: Boolean) : CumulativeMapAnimatePolicy()
}
