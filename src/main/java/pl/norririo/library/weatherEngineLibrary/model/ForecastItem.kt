/*
 * Holds one parsed forecast entry; forecastTime parses dt_txt as yyyy-MM-dd HH:mm:ss in the
 * default time zone and falls back to the current time when parsing throws ParseException.
 */
package pl.norririo.library.weatherEngineLibrary.model

import com.squareup.moshi.Json
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

internal class ForecastItem(
    @Json(name = "dt") val dataCalculationTime: Long,
    @Json(name = "main") val mainParameters: MainParameters,
    @Json(name = "weather") val weatherList: List<WeatherModel>,
    val clouds: Clouds?,
    val wind: Wind?,
    val rain: Rain?,
    val snow: Snow?,
    val sys: Sys,
    val dt_txt: String,
) {
    val forecastTime: Long
        get() = try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dt_txt)!!.time
        } catch (e: ParseException) {
            Date().time
        }
}
