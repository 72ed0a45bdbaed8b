/*
 * Holds one current or forecast weather reading and turns its raw fields into display values.
 * These are the formatted time, a relative DateType, the wind direction, and a localized
 * description, icon and wind text made by translators built from the caller's Context. time is
 * read as epoch milliseconds.
 */
package pl.norririo.library.weatherEngineLibrary

import android.content.Context
import android.graphics.drawable.Drawable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.time.Duration
import pl.norririo.library.weatherEngineLibrary.translator.DescriptionType
import pl.norririo.library.weatherEngineLibrary.translator.IconTranslator
import pl.norririo.library.weatherEngineLibrary.translator.WeatherTranslator
import pl.norririo.library.weatherEngineLibrary.translator.WindDirection
import pl.norririo.library.weatherEngineLibrary.translator.WindDirectionTranslator

class Weather internal constructor(
    val time: Duration,
    private val now: Boolean,
    val temperature: Int,
    val cityName: String,
    val cityCountry: String?,
    val id: Long,
    val pressure: Int,
    val humidity: Int,
    val windSpeed: Int,
    val windAngle: Double?,
    val cloudiness: Int,
    val rain: Double,
    val snow: Double,
    val sunrise: Duration?,
    val sunset: Duration?,
    private val icon: String?,
) {
    /**
     * Formats in the default locale and time zone, for example 3 Mar, 14:05. SimpleDateFormat is
     * not thread-safe, so this instance should stay on one thread.
     */
    private val simpleDateFormat = SimpleDateFormat("d MMM, HH:mm")

    val windDirection: WindDirection?
        get() {
            // Null when no angle was given; otherwise WindDirection maps the angle.
            return windAngle?.let { WindDirection.getWindDirection(it) }
        }

    fun getDescription(context: Context): String {
        return WeatherTranslator(context).translateWeather(id)
    }

    val timeDescription: String
        get() = simpleDateFormat.format(Date(time.toLongMilliseconds()))

    /**
     * Works like timeDescription, but with the caller's pattern, locale or zone.
     */
    fun getTimeDescription(simpleDateFormat: SimpleDateFormat) =
        simpleDateFormat.format(Date(time.toLongMilliseconds()))

    val dateType: DateType
        get() = when {
            now -> {
                DateType.NOW
            }
            compare(time.toLongMilliseconds(), 0) -> DateType.TODAY
            compare(time.toLongMilliseconds(), 1) -> DateType.TOMORROW
            compare(time.toLongMilliseconds(), 2) -> DateType.THE_DAY_AFTER_TOMORROW
            else -> {
                DateType.OTHER
            }
        }

    fun getIcon(context: Context): Drawable? {
        val translator = IconTranslator(context)
        // A null icon code returns null without any lookup.
        return icon?.let { translator.getIcon(it) }
    }

    fun getWindAngleDescription(context: Context, descriptionType: DescriptionType): String {
        // windAngle is passed even when null, so the translator handles that case.
        return WindDirectionTranslator(context).getWindDirection(windAngle, descriptionType)
    }

    fun getIconCode() = icon

    /**
     * True when date falls on the same calendar day as now plus days, in the default time
     * zone. The year is compared too because DAY_OF_YEAR repeats each year: with days 1 on 31
     * December, only 1 January of the next year matches.
     */
    private fun compare(date: Long, days: Int): Boolean {
        val calendarPlus = Calendar.getInstance()
        calendarPlus.add(Calendar.DAY_OF_YEAR, days)

        val calendarDate = Calendar.getInstance()
        calendarDate.timeInMillis = date
        return calendarPlus[Calendar.YEAR] == calendarDate[Calendar.YEAR] && calendarPlus[Calendar.DAY_OF_YEAR] == calendarDate[Calendar.DAY_OF_YEAR]
    }
}
