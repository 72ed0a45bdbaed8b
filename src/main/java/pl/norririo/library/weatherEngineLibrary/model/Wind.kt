package pl.norririo.library.weatherEngineLibrary.model

import com.squareup.moshi.Json

/**
 * Speed in metres per second, direction in degrees.
 */
internal class Wind(
    val speed: Double,
    @Json(name = "deg") val degrees: Double?,
)
