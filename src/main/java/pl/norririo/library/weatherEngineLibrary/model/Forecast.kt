/*
 * A list of forecast items together with their city.
 */
package pl.norririo.library.weatherEngineLibrary.model

internal class Forecast(
    val list: List<ForecastItem>,
    val city: City,
)
