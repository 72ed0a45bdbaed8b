/*
 * Lists, as Parcelable values, the ways the cumulative map loads its items; Places is the only
 * case and holds one ItemModifier.
 */
package pl.norririo.treespot.guideCommon.cumulativeMap

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

sealed class CumulativeMapLoadPolicy : Parcelable {

    /** Loads the places that [modifier] selects. */
    @Parcelize
    data class Places(val modifier: ItemModifier) : CumulativeMapLoadPolicy()
}
