package pl.norririo.treespot.guideCommon.cumulativeMap

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** How the map of all guide items opens: which items it loads and where its camera goes. */
@Parcelize
data class CumulativeMapPolicy(
    val animatePolicy: CumulativeMapAnimatePolicy,
    val loadPolicy: CumulativeMapLoadPolicy
) : Parcelable
