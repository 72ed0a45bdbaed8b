/*
 * Turns a weather condition code into a description string from the library's resources, read
 * through the given context.
 */
package pl.norririo.library.weatherEngineLibrary.translator

import android.content.Context
import pl.norririo.library.weatherEngineLibrary.R

class WeatherTranslator(private val context: Context) {
    /**
     * Describes an OpenWeatherMap condition code by its group; unknown codes give the unknown
     * string.
     */
    fun translateWeather(id: Long): String = context.getString(
        when (id) {
            in 200L..299L -> R.string.weather_lib_thunderstorm
            in 300L..399L -> R.string.weather_lib_drizzle
            in 500L..599L -> R.string.weather_lib_rain
            in 600L..699L -> R.string.weather_lib_snow
            in 700L..799L -> R.string.weather_lib_mist
            // Only exactly 800 is clear sky; 801 to 804 lie outside the ranges above, so 802 reads
            // partly cloudy and 804 cloudy, while codes in 400..499 or from 805 up get the unknown
            // string.
            800L -> R.string.weather_lib_clear_sky
            801L, 802L -> R.string.weather_lib_partly_cloudy
            803L, 804L -> R.string.weather_lib_cloudy
            else -> R.string.weather_lib_unknown
        }
    )
}
