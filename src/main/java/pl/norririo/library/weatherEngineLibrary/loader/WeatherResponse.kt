/*
 * Holds the result of a weather load: either the parsed Weather list or the Throwable that made
 * the request fail.
 */
package pl.norririo.library.weatherEngineLibrary.loader

import pl.norririo.library.weatherEngineLibrary.Weather

sealed class WeatherResponse {
    class Loaded(val weathers: List<Weather>) : WeatherResponse()
    class Failure(val requestFailure: Throwable) : WeatherResponse()
}
