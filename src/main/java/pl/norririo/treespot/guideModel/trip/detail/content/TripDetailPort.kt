package pl.norririo.treespot.guideModel.trip.detail.content

import pl.norririo.treespot.guideCommon.item.ItemId

/** Implemented by the trip detail screen that hosts the content panel. */
interface TripDetailPort {
    fun startPlaceDetail(itemId: ItemId)
    fun navigateByGoogle()
    fun navigateOnTrip()
}
