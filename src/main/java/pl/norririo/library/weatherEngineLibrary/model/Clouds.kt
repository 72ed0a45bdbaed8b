/*
 * Cloud cover read from the JSON field "all"; null when absent.
 */
package pl.norririo.library.weatherEngineLibrary.model

import com.squareup.moshi.Json

internal class Clouds(
    @Json(name = "all") val cloudiness: Int?,
)
