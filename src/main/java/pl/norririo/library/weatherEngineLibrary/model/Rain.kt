/*
 * Rain volume read from the JSON field "3h"; may be null.
 */
package pl.norririo.library.weatherEngineLibrary.model

import com.squareup.moshi.Json

internal class Rain(
    @Json(name = "3h") val rainVolumeLast3h: Double?,
)
