/*
 * Wraps a map segment together with its identifier, attribute and style list, and hands every
 * MapSegment member to the wrapped segment. The apply methods change the shared style objects in
 * place instead of returning a new segment.
 */
package pl.norririo.treespot.guideCommon.segment

import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.segment.attribute.SegmentAttribute

data class StyledSegment(
    val identifier: SegmentIdentifier,
    val mapSegment: MapSegment,
    val attribute: SegmentAttribute,
    val styles: List<SegmentStyle>
): MapSegment by mapSegment {

    /**
     * Sets the same width on each style in the list, so an empty list changes nothing.
     */
    fun applyWidth(width: Float) {
        styles.forEach {
            it.width = width
        }
    }

    fun applyColor(colorValue: ColorValue) {
        styles.forEach {
            it.color = colorValue
        }
    }

    fun applyLineType(lineType: LineType) {
        styles.forEach {
            it.lineType = lineType
        }
    }
}
