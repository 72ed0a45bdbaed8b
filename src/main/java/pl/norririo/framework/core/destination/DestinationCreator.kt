package pl.norririo.framework.core.destination

import android.os.Parcelable

/** Passed between screens, it tells which destinations to open, in order. */
interface DestinationCreator : Parcelable {
    fun navigate(): List<Destination>
}
