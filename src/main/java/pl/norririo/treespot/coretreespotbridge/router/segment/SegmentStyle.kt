package pl.norririo.treespot.coretreespotbridge.router.segment

import pl.norririo.library.view_utils_library.color.ColorValue

/** How a segment is drawn on the map; decorators change it in place. */
data class SegmentStyle(
    var width: Float,
    var color: ColorValue,
    var lineType: LineType
)
