package pl.norririo.treespot.guideCommon.item

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable
import pl.norririo.framework.core.id.Id

/** The id of a guide item (place, trip, article, event) in the guide database. */
@Parcelize
@Serializable
data class ItemId(override val rawValue: Int) : Id, Parcelable
