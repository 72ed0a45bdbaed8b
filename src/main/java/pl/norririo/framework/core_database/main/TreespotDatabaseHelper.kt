package pl.norririo.framework.core_database.main

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import pl.norririo.framework.core_database.databaseCreator.DatabaseStructure
import pl.norririo.framework.core_database.updater.UpdateApplier

/**
 * Opens the database of the configuration. A new database gets the tables of the structure file
 * and the records of the data file; a newer version is built anew the same way.
 */
class TreespotDatabaseHelper(
    private val context: Context,
    private val configuration: DatabaseConfiguration
) : SQLiteOpenHelper(context, configuration.databaseName, null, configuration.databaseVersion) {

    override fun onCreate(db: SQLiteDatabase) {
        DatabaseStructure.parse(readAsset(configuration.databaseNameFile)).create(db)
        UpdateApplier(configuration.interferers).apply(db, UpdateApplier.parse(readAsset(configuration.databaseNameFileForTests)))
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        DatabaseStructure.parse(readAsset(configuration.databaseNameFile)).drop(db)
        onCreate(db)
    }

    fun readAsset(name: String): String = context.assets.open(name).bufferedReader().use { it.readText() }
}
