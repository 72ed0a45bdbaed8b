package pl.norririo.treespot.guideCommon.trip

import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.segment.SegmentWithAttribute

/** A trip's way on the map: its segments in order and the places on it. */
data class TripTrace(
    val trace: List<SegmentWithAttribute>,
    val places: List<BasePositionableItem>
) {
    private val path get() = trace.flatMap { it.points }
    private val placesOnWay get() = places.filter { it.hasPosition }.map { it.name to it.position }

    /** The navigation from the trace's start to its end; null for a trip without a trace. */
    fun loadNavigation(type: NavigationType): Navigation? = Navigation.create(type, path, placesOnWay)

    /** The navigation from the trace's end back to its start; null for a trip without a trace. */
    fun loadReversedNaviagtion(type: NavigationType): Navigation? = Navigation.create(type, path.reversed(), placesOnWay)
}
