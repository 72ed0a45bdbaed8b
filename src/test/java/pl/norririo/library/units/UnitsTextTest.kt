/*
 * Checks text formatting of distances, elevations and durations.
 */
package pl.norririo.library.units

import java.util.Locale
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.norririo.library.units.distance.meters
import pl.norririo.library.units.duration.toStringColon
import pl.norririo.library.units.duration.toStringMinute
import pl.norririo.library.units.language.Language

class UnitsTextTest {

    @Test
    fun distanceReadsInMetersBelowAKilometerAndInKilometersFromThere() {
        // Sets the default locale to US so the decimal separator is a point; the setting stays for
        // later tests in the same JVM.
        Locale.setDefault(Locale.US)
        assertEquals("850 m", 849.6.meters.toStringKmMetres())
        // 999.6 m already reads 1.0 km, so values that round to 1000 m switch to kilometres.
        assertEquals("1.0 km", 999.6.meters.toStringKmMetres())
        assertEquals("1.2 km", 1235L.meters.toStringKmMetres())
        assertEquals("2156 m n.p.m.", 2156.meters.toStringElevation(Language.Pl))
    }

    @Test
    fun durationReadsAsAClockAndAsRoundedMinutes() {
        assertEquals("04:05", (4.minutes + 5.seconds).toStringColon())
        // Hours appear only when present and are not zero-padded, while minutes and seconds always
        // keep two digits.
        assertEquals("1:02:03", (1.hours + 2.minutes + 3.seconds).toStringColon())
        assertEquals("00:00", 0.seconds.toStringColon())
        // 1 h 30 min 20 s gives 90 min, and 45 min 30 s gives 46 min, so half a minute rounds up.
        assertEquals("90 min", (1.hours + 30.minutes + 20.seconds).toStringMinute())
        assertEquals("46 min", (45.minutes + 30.seconds).toStringMinute())
    }
}
