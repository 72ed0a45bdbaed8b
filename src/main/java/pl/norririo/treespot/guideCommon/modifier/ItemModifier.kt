package pl.norririo.treespot.guideCommon.modifier

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.treespot.guideCommon.item.ItemId

/** A condition narrowing which guide items a query returns. */
sealed class ItemModifier : Parcelable {

    /** Only the item with [itemId]. */
    @Parcelize
    data class Id(val itemId: ItemId) : ItemModifier()

    /** Only items that have multimedia of [type]. */
    @Parcelize
    data class WithMultimedia(val type: MultimediaType) : ItemModifier()

    /** Only items in one of the categories [categoryIds] or in one of their child categories. */
    @Parcelize
    data class Categories(val categoryIds: List<Int>) : ItemModifier()
}
