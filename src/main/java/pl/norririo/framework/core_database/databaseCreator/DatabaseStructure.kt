/*
 * Builds and removes a database's tables from its parsed structure file; TreespotDatabaseHelper
 * creates them on a new database, and drops then recreates them on a version upgrade.
 */
package pl.norririo.framework.core_database.databaseCreator

import android.database.sqlite.SQLiteDatabase
import org.json.JSONObject

/**
 * The tables of a database as its structure file gives them:
 * `{"tables": {"table": {"column": "SQL type", ...}, ...}}`.
 */
class DatabaseStructure(val tables: Map<String, Map<String, String>>) {

    /**
     * Table names, column names and types go into the SQL as they stand, and a table that already
     * exists is left unchanged.
     */
    fun create(db: SQLiteDatabase) = tables.forEach { (table, columns) ->
        db.execSQL("CREATE TABLE IF NOT EXISTS $table (${columns.entries.joinToString { "${it.key} ${it.value}" }})")
    }

    fun drop(db: SQLiteDatabase) = tables.keys.forEach { db.execSQL("DROP TABLE IF EXISTS $it") }

    companion object {
        fun parse(json: String): DatabaseStructure {
            val tables = JSONObject(json).getJSONObject("tables")
            return DatabaseStructure(tables.keys().asSequence().associateWith { table ->
                val columns = tables.getJSONObject(table)
                columns.keys().asSequence().associateWith { columns.getString(it) }
            })
        }
    }
}
