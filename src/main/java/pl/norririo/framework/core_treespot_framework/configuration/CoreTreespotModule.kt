/*
 * Builds the Koin module with one shared TaskServiceObserver and one SynchronizationPreferences,
 * built on the Android context that startKoin supplies.
 */
package pl.norririo.framework.core_treespot_framework.configuration

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences

@Suppress("FunctionName")
fun CoreTreespotModule(): Module = module {
    single { TaskServiceObserver() }
    single { SynchronizationPreferences(androidContext()) }
}
