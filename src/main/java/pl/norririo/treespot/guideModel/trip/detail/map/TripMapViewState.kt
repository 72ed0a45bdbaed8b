/*
 * Holds what the trip map draws: trace segments, their optional style and places, with empty
 * defaults before content loads.
 */
package pl.norririo.treespot.guideModel.trip.detail.map

import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle

data class TripMapViewState(
    val tripTrace: List<MapSegment> = listOf(),
    val traceStyle: SegmentStyle? = null,
    val tripPlaces: List<AppPlace> = listOf(),
)
