package pl.norririo.framework.core_database.converterSystem

import android.database.Cursor
import pl.norririo.framework.core_database.extensions.removeTableName

abstract class ConverterImpl<T> : Converter<T> {
    /** The cursor index of each entry of getColumns(), -1 where the cursor lacks it. */
    var indexes: IntArray = IntArray(0)

    /** A column is looked up under its "table.column" name first, then under its plain name. */
    override fun prepareIndexes(cursor: Cursor) {
        indexes = getColumns().map { column ->
            cursor.getColumnIndex(column).takeIf { it != -1 } ?: cursor.getColumnIndex(column.removeTableName())
        }.toIntArray()
    }
}
