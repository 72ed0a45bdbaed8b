package pl.norririo.treespot.guideCommon.trip

import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.segment.SegmentWithAttribute

/** A trip's way on the map: its segments in order and the places on it. */
data class TripTrace(
    val trace: List<SegmentWithAttribute>,
    val places: List<BasePositionableItem>
)
