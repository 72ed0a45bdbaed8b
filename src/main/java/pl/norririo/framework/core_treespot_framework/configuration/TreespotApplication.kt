/*
 * Sets up the process for a guide app in a fixed order. The constructor stores the server address.
 * onCreate then publishes the instance, starts Koin and configures the guide database manager, and
 * only after that launches database creation on the IO dispatcher. The companion's accessors all
 * read through that instance, so they work only once onCreate has run.
 */
package pl.norririo.framework.core_treespot_framework.configuration

import android.app.Application
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_treespot_framework.file.FileSettings
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

/**
 * The application of a guide app whose server is [baseUrl]. On create it starts Koin with the
 * modules of [initKoin], sets up the database managers and creates the databases in the
 * background; the guide database reports ready through TreespotDatabaseManager.observeDatabaseReady.
 */
abstract class TreespotApplication(baseUrl: String) : Application() {

    abstract val appSettings: AbstractApplicationSettings
    abstract val appFileSettings: FileSettings
    abstract val currentControlledRouter: ControlledRouter

    abstract fun initKoin(): List<Module>

    init {
        // This runs at construction, before onCreate, so baseUrl already holds this app's server
        // when initializeDatabaseMangers reads it.
        Companion.baseUrl = baseUrl
    }

    override fun onCreate() {
        super.onCreate()
        // This is set first so that application, settings and fileSettings work for anything the
        // modules or the database setup read. Before this line they throw, because instance is
        // lateinit.
        instance = this
        DatabaseApplication.application = this
        startKoin {
            androidContext(this@TreespotApplication)
            modules(initKoin())
        }
        // This must come before the launch below, because createDatabases works on the manager
        // that this call configures.
        initializeDatabaseMangers()
        GlobalScope.launch(DispatcherProvider.IO) { createDatabases() }
    }

    /** Runs off the main thread, after [initializeDatabaseMangers]. */
    open suspend fun createDatabases() {
        TreespotDatabaseManager.createDatabase()
        // Emits on observeDatabaseReady once the database exists, so screens waiting for the guide
        // database can continue.
        TreespotDatabaseManager.notifyDatabaseUpdated()
    }

    open fun initializeDatabaseMangers() {
        // databaseUrl is derived from the companion's baseUrl, which the constructor has already
        // replaced.
        TreespotDatabaseManager.initialize(
            DatabaseConfiguration(
                databaseVersion = 1,
                databaseName = "treespot.db",
                databaseNameFile = "guide_structure.json",
                databaseNameFileForTests = "guide_database.json",
                databaseUrl = Core.serverUrl(baseUrl),
                interferers = mutableListOf(),
                preferencesName = "treespot_database_manager_preferences"
            )
        )
    }

    companion object {
        var baseUrl: String = Core.SERVER_URL

        private lateinit var instance: TreespotApplication

        val application: Application
            get() = instance

        val settings: AbstractApplicationSettings get() = instance.appSettings

        val fileSettings: FileSettings get() = instance.appFileSettings
    }
}
