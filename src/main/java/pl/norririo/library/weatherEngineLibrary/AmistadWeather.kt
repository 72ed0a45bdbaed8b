/*
 * Registers a Koin module whose single shared CachedWeatherLoader, built on an Api for the given
 * URL, is served as WeatherLoader. initialize adds the module to a running Koin instance, or
 * starts Koin with it.
 */
package pl.norririo.library.weatherEngineLibrary

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.library.weatherEngineLibrary.loader.CachedWeatherLoader
import pl.norririo.library.weatherEngineLibrary.loader.WeatherLoader

object AmistadWeather {
    fun initialize(url: String) {
        initializeKoin(createModule(url))
    }

    private fun createModule(url: String): Module {
        return module {
            single {
                CachedWeatherLoader(Api(url))
            } bind WeatherLoader::class
        }
    }

    private fun initializeKoin(module: Module) {
        val koinModule = listOf(module)
        try {
            loadKoinModules(koinModule)
        } catch (e: IllegalStateException) {
            startKoin {
                androidContext(WeatherEngineInitializator.appContext)
                modules(koinModule)
            }
        }
    }
}
