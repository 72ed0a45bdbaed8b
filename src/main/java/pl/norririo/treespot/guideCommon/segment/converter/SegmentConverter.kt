/*
 * Reads trip_segment rows into SegmentRow holders and turns each one into a SegmentWithAttribute.
 * convert only copies the raw JSON and colour strings. Parsing waits until toSegment, so a
 * malformed value fails there rather than while the cursor is read.
 */
package pl.norririo.treespot.guideCommon.segment.converter

import android.database.Cursor
import android.graphics.Color
import org.json.JSONArray
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.view_utils_library.color.IntegerColor
import pl.norririo.treespot.guideCommon.segment.SegmentIdentifier
import pl.norririo.treespot.guideCommon.segment.SegmentWithAttribute
import pl.norririo.treespot.guideCommon.segment.attribute.SegmentAttribute

internal class SegmentRow(val id: Int) {
    /** `[[latitude, longitude, altitude?], ...]` */
    var points = "[]"
    /** "#RRGGBB" */
    var color: String? = null

    fun toSegment(): SegmentWithAttribute {
        // JSONArray throws JSONException when the text is not a JSON array, and getJSONArray
        // throws when an element is not itself an array.
        val array = JSONArray(points)
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse. A
        // null colour gives an attribute with a null colour.
        return SegmentWithAttribute(
            identifier = SegmentIdentifier(id),
            points = (0 until array.length()).map { index ->
                val point = array.getJSONArray(index)
                // Index 0 is latitude and index 1 is longitude. For example, [50.06, 19.94, 210]
                // gives altitude 210, while [50.06, 19.94] gives a null altitude.
                LatLngAlt.create(point.getDouble(0), point.getDouble(1), if (point.length() > 2) point.getDouble(2) else null)
            },
            attribute = SegmentAttribute(color?.let { IntegerColor(Color.parseColor(it)) })
        )
    }
}

internal class SegmentConverter : ConverterImpl<SegmentRow>() {

    override fun createInstance(id: Int) = SegmentRow(id)

    override fun getColumns() = listOf("trip_segment.points", "trip_segment.color")

    override fun convert(cursor: Cursor, entity: SegmentRow): Int {
        // A null points column falls back to an empty array, so toSegment then yields a segment
        // with no points.
        entity.points = cursor.getNullableString(indexes[0]) ?: "[]"
        entity.color = cursor.getNullableString(indexes[1])
        return indexes.size
    }
}
