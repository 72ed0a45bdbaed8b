/*
 * Lists the one-off events the place detail screen reacts to. Only OpenCumulativeMap carries data,
 * a map policy; the other three are stateless singletons.
 */
package pl.norririo.treespot.guideModel.place.detail

import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy

/** One-off events for the place detail screen. */
sealed class PlaceDetailViewEffect {
    class OpenCumulativeMap(val policy: CumulativeMapPolicy) : PlaceDetailViewEffect()
    object ItemWasRated : PlaceDetailViewEffect()
    object ItemSendSuccessfully : PlaceDetailViewEffect()
    object SendingError : PlaceDetailViewEffect()
}
