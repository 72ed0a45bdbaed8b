/*
 * Temperature (JSON "temp"), pressure and humidity, all required numbers.
 */
package pl.norririo.library.weatherEngineLibrary.model

import com.squareup.moshi.Json

internal class MainParameters(
    @Json(name = "temp") val temperature: Double,
    val pressure: Double,
    val humidity: Double,
)
