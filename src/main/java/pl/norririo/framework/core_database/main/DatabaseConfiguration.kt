package pl.norririo.framework.core_database.main

/**
 * One database: the structure file (tables and columns) and the data file (starting records) are
 * assets of the app; databaseUrl is the server that sends its updates.
 */
class DatabaseConfiguration(
    val databaseVersion: Int,
    val databaseName: String,
    val databaseNameFile: String,
    val databaseNameFileForTests: String,
    val databaseUrl: String,
    val interferers: MutableList<DatabaseInterferer>,
    val preferencesName: String
)
