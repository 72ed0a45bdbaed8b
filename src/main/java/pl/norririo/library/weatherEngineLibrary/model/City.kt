/*
 * A named place with an optional country, part of a Forecast.
 */
package pl.norririo.library.weatherEngineLibrary.model

internal class City(
    val name: String,
    val country: String?,
)
