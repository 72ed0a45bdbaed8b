/*
 * Lists the results that can change the trip map state, and each one turns the previous
 * TripMapViewState into the next one.
 */
package pl.norririo.treespot.guideModel.trip.detail.map

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle

sealed class TripMapViewResult : ViewResult<TripMapViewState> {

    class MapContentLoaded(
        val tripTrace: List<MapSegment>,
        val traceStyle: SegmentStyle?,
        val tripPlaces: List<AppPlace>,
    ) : TripMapViewResult() {
        /**
         * Overwrites all three state fields at once, so loading an empty list clears the earlier
         * trace or places.
         */
        override fun toViewState(lastState: TripMapViewState): TripMapViewState =
            lastState.copy(tripTrace = tripTrace, traceStyle = traceStyle, tripPlaces = tripPlaces)
    }
}
