package pl.norririo.library.units.distance

import pl.norririo.library.units.language.Language
import kotlin.math.roundToLong

/**
 * A length, kept in meters.
 */
data class Distance(val inMeters: Double) {

    /**
     * Whole meters below one kilometer ("850 m"), kilometers with one decimal from there on
     * ("1.2 km", decimal sign of the default locale). The meters are rounded first, so 999.6 m
     * reads "1.0 km".
     */
    fun toStringKmMetres(): String {
        val meters = inMeters.roundToLong()
        return if (meters < METERS_IN_KILOMETER) "$meters m"
        else "%.1f km".format(meters.toDouble() / METERS_IN_KILOMETER)
    }

    /** Height above sea level in whole meters, e.g. "2156 m n.p.m." in Polish. */
    fun toStringElevation(language: Language): String = when (language) {
        Language.Pl -> "${inMeters.roundToLong()} m n.p.m."
    }

    private companion object {
        const val METERS_IN_KILOMETER = 1000
    }
}

val Number.meters: Distance get() = Distance(toDouble())
