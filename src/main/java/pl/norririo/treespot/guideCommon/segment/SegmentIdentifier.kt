package pl.norririo.treespot.guideCommon.segment

/** The id of a segment of a trip's trace in the guide database. */
data class SegmentIdentifier(val rawValue: Int)
