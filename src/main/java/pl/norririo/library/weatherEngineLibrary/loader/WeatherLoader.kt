/*
 * Loads the weather for a position as a WeatherResponse.
 */
package pl.norririo.library.weatherEngineLibrary.loader

import pl.norririo.library.latLngAlt.LatLngAlt

interface WeatherLoader {
    suspend fun load(position: LatLngAlt): WeatherResponse
}
