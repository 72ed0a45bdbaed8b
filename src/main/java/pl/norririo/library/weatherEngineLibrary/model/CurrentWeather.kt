/*
 * Current conditions: main readings, name and conditions are required; the other parts may be
 * missing.
 */
package pl.norririo.library.weatherEngineLibrary.model

internal class CurrentWeather(
    val main: MainParameters,
    val name: String,
    val sys: Sys?,
    val weather: List<WeatherModel>,
    val wind: Wind?,
    val clouds: Clouds?,
    val rain: Rain?,
    val snow: Snow?,
)
