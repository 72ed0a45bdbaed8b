/*
 * Registers the weather feature with the application. It contributes a single Koin module from
 * WeatherModule() and declares no background tasks, no start-up work and no service task provider.
 */
package pl.norririo.treespot.featureWeather.moduleConfiguration

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider

object WeatherComponent : ApplicationComponent {

    override val modules: List<Module> = listOf(WeatherModule())

    override fun getBackgroundTasks(extras: Bundle) = emptyList<BackgroundTask>()

    override fun initStartTasks(bundle: Bundle) = Unit

    /**
     * Returning null means this component offers no service tasks, whatever the synchronization
     * preferences are.
     */
    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider? = null

}
