/*
 * Adds an optional altitude to a position and prints it as degrees, minutes and seconds;
 * BaseLatLngAlt is the parcelable data class that both create factories return.
 */
package pl.norririo.library.latLngAlt

import kotlinx.android.parcel.Parcelize

interface LatLngAlt : LatLng {
    val altitude: Double?

    /** Degrees, minutes and seconds, e.g. 53°54'39.4"N 14°29'23.6"E. */
    fun toGeographicCoordinateFormat(): String =
        "${format(latitude)}${if (latitude >= 0) "N" else "S"} ${format(longitude)}${if (longitude >= 0) "E" else "W"}"

    /**
     * The sign is dropped and the caller adds N/S or E/W; e.g. 53.91094 gives 53°, 0.91094×60 =
     * 54.656 so 54', 0.656×60 ≈ 39.4". Locale.US keeps a decimal point on every device.
     */
    private fun format(value: Double): String {
        val degreesTotal = Math.abs(value)
        val degrees = degreesTotal.toInt()
        val minutesTotal = (degreesTotal - degrees) * 60
        val minutes = minutesTotal.toInt()
        val seconds = (minutesTotal - minutes) * 60
        return "%d°%d'%.1f\"".format(java.util.Locale.US, degrees, minutes, seconds)
    }

    companion object {
        fun create(latitude: Double, longitude: Double, altitude: Double? = null): LatLngAlt =
            BaseLatLngAlt(latitude, longitude, altitude)
    }
}

@Parcelize
data class BaseLatLngAlt(
    override val latitude: Double,
    override val longitude: Double,
    override val altitude: Double? = null
) : LatLngAlt
