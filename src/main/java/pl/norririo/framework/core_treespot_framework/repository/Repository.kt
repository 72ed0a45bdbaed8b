package pl.norririo.framework.core_treespot_framework.repository

import android.database.Cursor
import io.reactivex.Single
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/**
 * Reads entities from the database of [databaseManager]: each row of a query becomes one entity
 * made by [converter], its id taken from the row's id column.
 */
open class Repository<T>(
    private val converter: Converter<T>,
    private val databaseManager: AbstractDatabaseManager
) {

    /** Runs when subscribed, on the subscriber's thread. */
    fun getAndConvertItems(sql: RawSql): Single<List<T>> = Single.fromCallable { simpleGetAndConvertItems(sql) }

    /** Fails with NoSuchElementException when the query finds no row. */
    fun getAndConvertItem(sql: RawSql): Single<T> = Single.fromCallable {
        simpleGetAndConvertItem(sql) ?: throw NoSuchElementException("No row for ${sql.sql}")
    }

    fun simpleGetAndConvertItems(sql: RawSql): List<T> = query(sql) { cursor ->
        val idIndex = cursor.idIndex()
        generateSequence { if (cursor.moveToNext()) convertRow(cursor, idIndex) else null }.toList()
    }

    /** The first row's entity, or null when there is none. */
    fun simpleGetAndConvertItem(sql: RawSql): T? = query(sql) { cursor ->
        if (cursor.moveToFirst()) convertRow(cursor, cursor.idIndex()) else null
    }

    private fun <R> query(sql: RawSql, block: (Cursor) -> R): R =
        databaseManager.currentDatabase.useDatabase { helper ->
            helper.readableDatabase.rawQuery(sql.sql, sql.args.toTypedArray()).use { cursor ->
                converter.prepareIndexes(cursor)
                block(cursor)
            }
        }

    /** Android's cursor looks a "<table>.id" name up as "id", so the plain name serves both. */
    private fun Cursor.idIndex(): Int = getColumnIndexOrThrow("id")

    private fun convertRow(cursor: Cursor, idIndex: Int): T =
        converter.createInstance(cursor.getInt(idIndex)).also { converter.convert(cursor, it) }
}
