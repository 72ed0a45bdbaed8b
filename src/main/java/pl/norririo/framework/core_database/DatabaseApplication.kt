package pl.norririo.framework.core_database

import android.app.Application

/** The application that the databases belong to, set when the app initialises its databases. */
object DatabaseApplication {
    lateinit var application: Application

    /** Which optional columns to expect until a structure check has looked at the real ones. */
    var settings = DatabaseSettings()
}

class DatabaseSettings(
    val questGameAreaEnabled: Boolean = false,
    val questGameDateAddEnabled: Boolean = false,
    val questGameDateModifyEnabled: Boolean = false,
    val questGameScoreEnabled: Boolean = false,
    val questTaskDateAddEnabled: Boolean = false,
    val questTaskDateModifyEnabled: Boolean = false,
    val questCreatedByUserIdEnabled: Boolean = false
)
