package pl.norririo.treespot.guideModel.trip.recommended

import pl.norririo.treespot.guideCommon.item.ItemId

/** Implemented by the screen that hosts the recommended trips. */
interface RecommendedTripListPort {
    fun navigateToTripDetail(tripId: ItemId)
}
