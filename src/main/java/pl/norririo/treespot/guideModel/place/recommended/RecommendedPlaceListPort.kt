package pl.norririo.treespot.guideModel.place.recommended

import pl.norririo.treespot.guideCommon.item.ItemId

/** Implemented by the screen that hosts the recommended places. */
interface RecommendedPlaceListPort {
    fun navigateToPlaceDetail(placeId: ItemId)
}
