/*
 * Reads one joined item_parameter and parameter row into a mutable ParameterValueRow, which
 * ParameterRepository then maps to ParameterValue.
 */
package pl.norririo.treespot.guideCommon.parameter.converter

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.treespot.guideCommon.item.converter.localized

/**
 * A holder that convert fills in place; the defaults stay until convert runs.
 */
internal class ParameterValueRow(val id: Int) {
    var parameterId = 0
    var name = ""
    var value = ""
}

internal class ParameterValueConverter : ConverterImpl<ParameterValueRow>() {

    override fun createInstance(id: Int) = ParameterValueRow(id)

    override fun getColumns() = listOf(
        "item_parameter.parameter_id",
        "parameter.name",
        "parameter.name_en",
        "item_parameter.value",
    )

    /**
     * Columns are read by position, so the order here must match getColumns. A null value becomes
     * an empty string. The name is built by localized from the two name columns, either of which
     * may be null.
     */
    override fun convert(cursor: Cursor, entity: ParameterValueRow): Int {
        entity.parameterId = cursor.getInt(indexes[0])
        entity.name = localized(cursor.getNullableString(indexes[1]), cursor.getNullableString(indexes[2]))
        entity.value = cursor.getNullableString(indexes[3]).orEmpty()
        return indexes.size
    }
}
