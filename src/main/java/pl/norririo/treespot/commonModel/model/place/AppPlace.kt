package pl.norririo.treespot.commonModel.model.place

import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.place.Place

/**
 * App-level wrapper around a [Place]; every item property comes from the wrapped place.
 */
data class AppPlace(
    val place: Place
) : BasePositionableItem by place {

    /** Street, postal code and city as far as known; empty when unknown. */
    val address: String get() = place.address
}
