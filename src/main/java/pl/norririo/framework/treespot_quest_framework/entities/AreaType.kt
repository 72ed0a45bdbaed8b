package pl.norririo.framework.treespot_quest_framework.entities

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.android.parcel.Parcelize

/** How a game's area is shown on the quest map (quest_game.area: 0, 1 or 2). */
sealed class AreaType : Parcelable {
    @Parcelize
    object DONT_SHOW : AreaType()

    @Parcelize
    data class ALWAYS_SHOW(val position: LatLng, val radius: Int) : AreaType()

    /** Shown only while the user is within the area. */
    @Parcelize
    data class SHOW_IN_RANGE(val position: LatLng, val radius: Int) : AreaType()
}
