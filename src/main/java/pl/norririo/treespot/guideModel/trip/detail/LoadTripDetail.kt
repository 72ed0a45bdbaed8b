/*
 * Fetches a trip's detail and stores it as the view model's current detail, which resets
 * fullscreen and POI state, then emits the detail and its trace style together as one effect.
 */
package pl.norririo.treespot.guideModel.trip.detail

import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.treespot.guideCommon.item.ItemId

internal suspend fun TripDetailFeatureViewModel.loadTripDetail(id: ItemId) {
    val tripDetail = appTripRepository.getTripDetail(id).also {
        currentDetail = it
        mutableResultData.value = TripDetailFeatureViewResult.TripLoaded
    }
    val traceStyle = appTripRepository.getTraceStyle(tripDetail.trip.id)
    mutableViewEffectData.postEvent(TripDetailFeatureViewEffect.DetailLoaded(tripDetail, traceStyle))
}
