package pl.norririo.treespot.guideCommon.segment

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.guideCommon.segment.attribute.SegmentAttribute

/** One segment of a trip's trace, with what is marked on it. */
data class SegmentWithAttribute(
    val identifier: SegmentIdentifier,
    override val points: List<LatLngAlt>,
    val attribute: SegmentAttribute
) : MapSegment
