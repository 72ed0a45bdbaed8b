package pl.norririo.framework.core_database.databaseUtils

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

/** Inserts a row; Booleans are stored as 0 and 1. Returns the new row id, -1 on failure. */
fun insert(db: SQLiteDatabase, table: String, vararg values: Pair<String, Any?>): Long =
    db.insert(table, null, values.toContentValues())

@JvmName("insertInto")
fun SQLiteDatabase.insert(table: String, vararg values: Pair<String, Any?>): Long = insert(this, table, *values)

fun update(db: SQLiteDatabase, table: String, vararg values: Pair<String, Any?>) = UpdateQuery(db, table, values.toContentValues())

@JvmName("updateIn")
fun SQLiteDatabase.update(table: String, vararg values: Pair<String, Any?>) = update(this, table, *values)

class UpdateQuery(private val db: SQLiteDatabase, private val table: String, private val values: ContentValues) {
    private var where: String? = null
    private var whereArgs: Array<String>? = null

    /**
     * select names its values as {name}; they are bound as parameters in the order they appear,
     * e.g. "(id = {id})" with "id" to 5.
     */
    fun whereArgs(select: String, vararg args: Pair<String, Any>): UpdateQuery {
        val named = args.toMap()
        val bound = mutableListOf<String>()
        where = Regex("\\{(\\w+)\\}").replace(select) {
            bound += named.getValue(it.groupValues[1]).let { value -> if (value is Boolean) (if (value) "1" else "0") else value.toString() }
            "?"
        }
        whereArgs = bound.toTypedArray()
        return this
    }

    /** Returns the number of rows changed. */
    fun exec(): Int = db.update(table, values, where, whereArgs)
}

private fun Array<out Pair<String, Any?>>.toContentValues() = ContentValues().also { content ->
    forEach { (column, value) ->
        when (value) {
            null -> content.putNull(column)
            is Int -> content.put(column, value)
            is Long -> content.put(column, value)
            is Double -> content.put(column, value)
            is Float -> content.put(column, value)
            is Boolean -> content.put(column, if (value) 1 else 0)
            else -> content.put(column, value.toString())
        }
    }
}
