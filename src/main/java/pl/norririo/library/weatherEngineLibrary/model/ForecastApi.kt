/*
 * Turns a parsed current-weather-plus-forecast response into one flat list of Weather values.
 * mapToWeatherList puts the current conditions first, flagged now = true and stamped with the
 * present time, then appends one entry per forecast item after the first. Missing optional blocks
 * fall back to defaults: wind speed, cloudiness, rain and snow become zero, and wind angle becomes
 * null. Sunrise and sunset come only from the current reading and are moved onto each forecast
 * item's day of year.
 */
package pl.norririo.library.weatherEngineLibrary.model

import com.squareup.moshi.Json
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.milliseconds
import pl.norririo.library.weatherEngineLibrary.Weather

internal class ForecastApi(
    @Json(name = "weather") val currentWeather: CurrentWeather,
    val forecast: Forecast
) {
    fun mapToWeatherList(): List<Weather> {
        val weatherList = mutableListOf<Weather>()

        // sys.sunrise and sys.sunset are treated as seconds and multiplied by 1000 before becoming
        // a Duration; each stays null when sys or the value is missing.
        val sunriseDay = currentWeather.sys?.sunrise?.times(1000)?.milliseconds
        val sunsetDay = currentWeather.sys?.sunset?.times(1000)?.milliseconds

        // The current entry truncates temperature, pressure and humidity with toInt (21.8 gives
        // 21), while forecast entries round them (22); weather.first() throws on an empty weather
        // array, and the icon uses firstOrNull.
        weatherList.add(
            Weather(
                time = Date().time.milliseconds,
                now = true,
                temperature = currentWeather.main.temperature.toInt(),
                cityName = currentWeather.name,
                cityCountry = currentWeather.sys?.country,
                id = currentWeather.weather.first().id,
                icon = currentWeather.weather.firstOrNull()?.icon,
                pressure = currentWeather.main.pressure.toInt(),
                humidity = currentWeather.main.humidity.toInt(),
                windSpeed = if (currentWeather.wind != null) {
                    (Math.round((currentWeather.wind?.speed ?: 0.0) * 3.6)).toInt()
                } else {
                    // Without a wind block speed is 0; otherwise speed times 3.6 is rounded, e.g.
                    // 5.0 gives 18.
                    0
                }, windAngle = if (currentWeather.wind?.degrees != null) {
                    (Math.round(currentWeather.wind!!.degrees!! * 100.0)) / 100.0
                } else {
                    // Without degrees the angle stays null; otherwise it is rounded to two
                    // decimals, e.g. 123.456 gives 12346 / 100.0 = 123.46.
                    null
                }, cloudiness = if (currentWeather.clouds?.cloudiness != null) {
                    currentWeather.clouds!!.cloudiness!!
                } else {
                    0
                },
                rain = (Math.round((currentWeather.rain?.rainVolumeLast3h ?: 0.0) * 1000.0)) / 1000.0,
                snow = (Math.round((currentWeather.snow?.snowVolumeLast3h ?: 0.0) * 1000.0)) / 1000.0,
                sunrise = sunriseDay,
                sunset = sunsetDay
            )
        )
        // The item at index 0 is never added; weatherList already holds the current entry, so size
        // > 0 is always true here and only the index check decides.
        forecast.list.forEachIndexed { index, forecastItem ->
            val forecastDay = forecastItem.forecastTime.milliseconds
            // Calendar.getInstance uses the default time zone, so the day of year taken here
            // follows the device settings.
            val calendarForecastDay = Calendar.getInstance().apply {
                timeInMillis = forecastDay.inWholeMilliseconds
            }

            // Keeps the current sunrise's time of day but sets the forecast item's day of year,
            // e.g. 05:12 on day 150 becomes 05:12 on day 152 for an item on day 152.
            val sunriseForecastDay = sunriseDay?.let { sunrise ->
                Calendar.getInstance().apply {
                    timeInMillis = sunrise.inWholeMilliseconds
                    set(Calendar.DAY_OF_YEAR, calendarForecastDay.get(Calendar.DAY_OF_YEAR))
                }.timeInMillis.milliseconds
            }
            val sunsetForecastDay = sunsetDay?.let { sunset ->
                Calendar.getInstance().apply {
                    timeInMillis = sunset.inWholeMilliseconds
                    set(Calendar.DAY_OF_YEAR, calendarForecastDay.get(Calendar.DAY_OF_YEAR))
                }.timeInMillis.milliseconds
            }

            // roundToInt rounds half up, so 21.5 gives 22, and throws IllegalArgumentException on
            // NaN.
            val temperature = forecastItem.mainParameters.temperature.roundToInt()
            val cityName = forecast.city.name
            val cityCountry = forecast.city.country
            val weatherCode = forecastItem.weatherList.first().id
            val iconCode = forecastItem.weatherList.firstOrNull()?.icon
            val pressure = forecastItem.mainParameters.pressure.roundToInt()
            val humidity = forecastItem.mainParameters.humidity.roundToInt()
            val windSpeed = if (forecastItem.wind != null) {
                (forecastItem.wind!!.speed * 3.6).roundToInt()
            } else {
                0
            }
            val windDeg =  if (forecastItem.wind?.degrees != null) {
                (forecastItem.wind!!.degrees!! * 100.0).roundToInt() / 100.0
            } else {
                null
            }
            val cloudiness = if (forecastItem.clouds?.cloudiness != null) {
                forecastItem.clouds!!.cloudiness!!
            } else {
                    0
                }
            // Rain and snow are rounded to three decimals, e.g. 0.12345 gives 123 / 1000.0 =
            // 0.123, and default to 0.0 when absent.
            val rainVolume = if (forecastItem.rain?.rainVolumeLast3h != null) {
                (forecastItem.rain!!.rainVolumeLast3h!! * 1000.0).roundToInt() / 1000.0
            } else {
                0.0
            }
            val snowVolume = if (forecastItem.snow?.snowVolumeLast3h != null) {
                (forecastItem.snow!!.snowVolumeLast3h!! * 1000.0).roundToInt() / 1000.0
            } else {
                0.0
            }
            if (weatherList.size > 0 && index != 0) {
                weatherList.add(
                    Weather(
                        time = forecastDay,
                        now = false,
                        temperature = temperature,
                        cityName = cityName,
                        cityCountry = cityCountry,
                        id = weatherCode,
                        icon = iconCode,
                        pressure = pressure,
                        humidity = humidity,
                        windSpeed = windSpeed,
                        windAngle = windDeg,
                        cloudiness = cloudiness,
                        rain = rainVolume,
                        snow = snowVolume,
                        sunrise = sunriseForecastDay,
                        sunset = sunsetForecastDay
                    )
                )
            }
        }
        return weatherList
    }
}
