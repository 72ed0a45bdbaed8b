/*
 * Turns a wind angle into a localized compass label from the library's string resources.
 * getWindDirection first buckets the angle with WindDirection.getWindDirection, then picks the
 * SHORT or LONG resource for that sector.
 */
package pl.norririo.library.weatherEngineLibrary.translator

import android.content.Context
import pl.norririo.library.weatherEngineLibrary.R

class WindDirectionTranslator(private val context: Context) {
    /**
     * A null angle, as ForecastApi yields when the response carries no wind degrees, returns the
     * weather_lib_unknown string instead.
     */
    fun getWindDirection(angle: Double?, descriptionType: DescriptionType): String {
        return angle?.let {
            context.getString(
                when(WindDirection.getWindDirection(angle)) {
                    // SHORT picks the abbreviated resource and LONG the spelled-out one; e.g. 30.0
                    // with LONG falls in NE and returns weather_lib_north_east.
                    WindDirection.N -> when(descriptionType) {
                        DescriptionType.SHORT -> R.string.weather_lib_n
                        DescriptionType.LONG -> R.string.weather_lib_north
                    }
                    WindDirection.NE -> when(descriptionType) {
                        DescriptionType.SHORT -> R.string.weather_lib_ne
                        DescriptionType.LONG -> R.string.weather_lib_north_east
                    }
                    WindDirection.E -> when(descriptionType) {
                        DescriptionType.SHORT -> R.string.weather_lib_e
                        DescriptionType.LONG -> R.string.weather_lib_east
                    }
                    WindDirection.SE -> when(descriptionType) {
                        DescriptionType.SHORT -> R.string.weather_lib_se
                        DescriptionType.LONG -> R.string.weather_lib_south_east
                    }
                    WindDirection.S -> when(descriptionType) {
                        DescriptionType.SHORT -> R.string.weather_lib_s
                        DescriptionType.LONG -> R.string.weather_lib_south
                    }
                    WindDirection.SW -> when(descriptionType) {
                        DescriptionType.SHORT -> R.string.weather_lib_sw
                        DescriptionType.LONG -> R.string.weather_lib_south_west
                    }
                    WindDirection.W -> when(descriptionType) {
                        DescriptionType.SHORT -> R.string.weather_lib_w
                        DescriptionType.LONG -> R.string.weather_lib_west
                    }
                    WindDirection.NW -> when(descriptionType) {
                        DescriptionType.SHORT -> R.string.weather_lib_nw
                        DescriptionType.LONG -> R.string.weather_lib_north_west
                    }
                }
            )
        } ?: context.getString(
            R.string.weather_lib_unknown
        )
    }
}
