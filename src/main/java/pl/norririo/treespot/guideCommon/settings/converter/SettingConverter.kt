/*
 * Reads the value column of a settings row into a SettingRow for SettingsRepository.
 */
package pl.norririo.treespot.guideCommon.settings.converter

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString

internal class SettingRow(val id: Int) {
    var value: String? = null
}

internal class SettingConverter : ConverterImpl<SettingRow>() {

    override fun createInstance(id: Int) = SettingRow(id)

    override fun getColumns() = listOf("settings.value")

    override fun convert(cursor: Cursor, entity: SettingRow): Int {
        // A null value stays null, so getValue returns null both for a missing key and for a
        // stored null.
        entity.value = cursor.getNullableString(indexes[0])
        return indexes.size
    }
}
