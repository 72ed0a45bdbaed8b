package pl.norririo.library.weatherEngineLibrary

import android.content.Context

/**
 * Holds the application context for starting Koin when the app has not; set it before
 * AmistadWeather.initialize.
 */
object WeatherEngineInitializator {
    lateinit var appContext: Context
}
