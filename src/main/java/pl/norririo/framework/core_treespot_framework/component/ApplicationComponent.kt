package pl.norririo.framework.core_treespot_framework.component

import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

/**
 * A feature of the app that plugs into the application: its Koin modules, its databases, its
 * start-up and background tasks. Components register through [ApplicationComponents].
 */
interface ApplicationComponent {

    val modules: List<Module>

    /** Starts listeners that live as long as [scope] (the whole process, for the application). */
    fun initializeGlobalListeners(scope: CoroutineScope) {}

    /** Creates the component's databases; runs off the main thread. */
    suspend fun onDatabaseCreation() {}

    /** Sets up the component's database managers against the server at [baseUrl]. */
    fun onDatabaseManagerCreation(application: Application, baseUrl: String) {}

    /** Runs while the splash screen shows; [bundle] holds the launch extras. */
    fun initStartTasks(bundle: Bundle)

    fun getBackgroundTasks(extras: Bundle): List<BackgroundTask>

    /** Null when the component has no service tasks. */
    fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider?
}
