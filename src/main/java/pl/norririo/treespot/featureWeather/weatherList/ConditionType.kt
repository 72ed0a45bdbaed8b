/*
 * Kinds of weather condition a tile can show, each carrying the string resource id of its label;
 * ConditionItem pairs one with its formatted value.
 */
package pl.norririo.treespot.featureWeather.weatherList

import androidx.annotation.StringRes
import pl.norririo.treespot.featureWeather.R

enum class ConditionType(@StringRes val textId: Int) {
    PRESSURE(R.string.weather_condition_pressure),
    CLOUDINESS(R.string.weather_condition_cloudiness),
    HUMIDITY(R.string.weather_condition_humidity),
    RAIN(R.string.weather_condition_rain),
    WIND_SPEED(R.string.weather_condition_wind_speed),
    SNOW(R.string.weather_condition_snow),
    WIND_DIRECTION(R.string.weather_condition_wind_direction)
}
