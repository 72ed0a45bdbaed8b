package pl.norririo.library.latLngAlt

import android.location.Location
import android.os.Parcelable
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.meters

interface LatLng : Parcelable {
    val latitude: Double
    val longitude: Double

    /** Distance along the WGS84 ellipsoid, the same one that [Location.distanceTo] measures. */
    fun distanceToPoint(point: LatLng): Distance =
        calculateDistance(latitude, longitude, point.latitude, point.longitude)

    companion object {
        fun create(latitude: Double, longitude: Double): LatLng = BaseLatLngAlt(latitude, longitude)

        /** (latitude1, longitude1, latitude2, longitude2) to the distance between the two points. */
        val calculateDistance: (Double, Double, Double, Double) -> Distance =
            { latitude1, longitude1, latitude2, longitude2 ->
                FloatArray(1)
                    .also { Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, it) }[0]
                    .meters
            }
    }
}
