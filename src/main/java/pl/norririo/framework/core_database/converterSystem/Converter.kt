package pl.norririo.framework.core_database.converterSystem

import android.database.Cursor

/** Turns rows of a cursor into entities. */
interface Converter<T> {
    fun createInstance(id: Int): T

    /** The "table.column" names that convert reads, in its order. */
    fun getColumns(): List<String>

    /** Fills the entity from the cursor's row; returns how many columns it went through. */
    fun convert(cursor: Cursor, entity: T): Int

    /** Finds where the cursor holds each of the columns, before rows are converted. */
    fun prepareIndexes(cursor: Cursor)
}
