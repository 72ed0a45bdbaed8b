package pl.norririo.treespot.featureWeather.moduleConfiguration

import org.koin.dsl.module
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.weatherEngineLibrary.Api
import pl.norririo.library.weatherEngineLibrary.loader.CachedWeatherLoader
import pl.norririo.library.weatherEngineLibrary.loader.WeatherLoader

object WeatherModule {
    /**
     * The weather view model, and the loader it needs: the weather comes from the guide server.
     */
    operator fun invoke() = module {
        weatherModuleDeclaration()
        single<WeatherLoader> { CachedWeatherLoader(Api(Core.serverUrl(TreespotApplication.baseUrl))) }
    }
}
