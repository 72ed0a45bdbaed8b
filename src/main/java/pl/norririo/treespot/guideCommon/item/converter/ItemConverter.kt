/*
 * Turns a cursor row of the item table into an ItemRow. getColumns lists 24 columns, and convert
 * reads them through indexes by position, so the two lists must keep the same order. An index of
 * -1, a column the query did not select, leaves that ItemRow field at its default.
 */
package pl.norririo.treespot.guideCommon.item.converter

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getDate
import pl.norririo.framework.core_database.extensions.getNullableString

internal class ItemConverter : ConverterImpl<ItemRow>() {

    override fun createInstance(id: Int) = ItemRow(id)

    override fun getColumns(): List<String> = listOf(
        "item.type",
        "item.name",
        "item.name_en",
        "item.description",
        "item.description_en",
        "item.category_id",
        "item.picture_id",
        "item.latitude",
        "item.longitude",
        "item.altitude",
        "item.street",
        "item.postal_code",
        "item.city",
        "item.phone",
        "item.email",
        "item.www",
        "item.difficulty",
        "item.duration",
        "item.distance",
        "item.trace_color",
        "item.trace_width",
        "item.trace_line_type",
        "item.date_add",
        "item.date_modify",
    )

    /** Reads the columns in the order of getColumns; a column the cursor lacks (-1) is skipped. */
    override fun convert(cursor: Cursor, entity: ItemRow): Int {
        // Returns null both for a column that is absent and for an SQL NULL.
        fun string(index: Int) = if (indexes[index] != -1) cursor.getNullableString(indexes[index]) else null
        // The isNull check keeps a NULL coordinate as null rather than a number, so hasPosition
        // can tell it apart.
        fun double(index: Int) = if (indexes[index] != -1 && !cursor.isNull(indexes[index])) cursor.getDouble(indexes[index]) else null

        entity.type = string(0)
        entity.name = localized(string(1), string(2))
        entity.description = localized(string(3), string(4))
        // Ids are read as doubles and truncated; an absent or NULL id becomes 0, which for the
        // picture means none.
        entity.categoryId = double(5)?.toInt() ?: 0
        entity.pictureId = double(6)?.toInt() ?: 0
        entity.latitude = double(7)
        entity.longitude = double(8)
        entity.altitude = double(9)
        entity.street = string(10)
        entity.postalCode = string(11)
        entity.city = string(12)
        entity.phone = string(13)
        entity.email = string(14)
        entity.www = string(15)
        entity.difficulty = string(16)
        // Truncated to whole seconds, e.g. 90.7 gives 90; an absent duration becomes 0.
        entity.durationSeconds = double(17)?.toLong() ?: 0
        entity.distanceMeters = double(18) ?: 0.0
        entity.traceColor = string(19)
        entity.traceWidth = double(20)?.toFloat()
        entity.traceLineType = string(21)
        // Dates are read only when the column is present; otherwise the fields stay null.
        if (indexes[22] != -1) entity.dateAdd = cursor.getDate(indexes[22])
        if (indexes[23] != -1) entity.dateModify = cursor.getDate(indexes[23])
        return indexes.size
    }
}
