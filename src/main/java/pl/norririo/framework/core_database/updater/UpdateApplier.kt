package pl.norririo.framework.core_database.updater

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.core_database.updater.models.UpdateModel

/** Writes records into a database in one transaction, leaving out those an interferer refuses. */
class UpdateApplier(private val interferers: List<DatabaseInterferer>) {

    fun apply(db: SQLiteDatabase, updates: List<UpdateModel>) {
        db.beginTransaction()
        try {
            updates.filter { update -> interferers.all { it.shouldApply(update) } }.forEach { update ->
                val values = update.values
                if (values == null) {
                    db.delete(update.table, "id = ?", arrayOf(update.id.toString()))
                } else {
                    val content = ContentValues().apply {
                        values.forEach { (column, value) -> put(column, value) }
                        put("id", update.id)
                    }
                    db.insertWithOnConflict(update.table, null, content, SQLiteDatabase.CONFLICT_REPLACE)
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun ContentValues.put(column: String, value: Any?) = when (value) {
        null -> putNull(column)
        // JSON numbers arrive as Double; whole ones are kept as integers.
        is Double -> if (value % 1.0 == 0.0) put(column, value.toLong()) else put(column, value)
        is Boolean -> put(column, if (value) 1 else 0)
        else -> put(column, value.toString())
    }

    companion object {
        private val adapter = Moshi.Builder().build()
            .adapter<List<UpdateModel>>(Types.newParameterizedType(List::class.java, UpdateModel::class.java))

        /** Reads a JSON list of records, as the data files and the server's updates hold them. */
        fun parse(json: String): List<UpdateModel> = adapter.fromJson(json) ?: emptyList()
    }
}
