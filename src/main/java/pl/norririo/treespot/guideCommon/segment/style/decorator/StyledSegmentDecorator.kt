package pl.norririo.treespot.guideCommon.segment.style.decorator

import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.trip.Trip

/** Changes the styles of a segment of [trip]'s trace in place. */
interface StyledSegmentDecorator {
    suspend fun decorate(styledSegment: StyledSegment, trip: Trip)
}
