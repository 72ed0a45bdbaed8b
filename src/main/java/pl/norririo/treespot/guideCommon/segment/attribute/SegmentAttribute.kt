package pl.norririo.treespot.guideCommon.segment.attribute

import pl.norririo.library.view_utils_library.color.ColorValue

/** What a segment is marked with on the ground: the colour of its trail sign, where it has one. */
data class SegmentAttribute(val color: ColorValue?)
