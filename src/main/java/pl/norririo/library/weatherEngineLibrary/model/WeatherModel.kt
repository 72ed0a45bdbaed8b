package pl.norririo.library.weatherEngineLibrary.model

/**
 * A weather condition: its OpenWeatherMap code and icon code.
 */
internal class WeatherModel(
    val id: Long,
    val icon: String?,
)
