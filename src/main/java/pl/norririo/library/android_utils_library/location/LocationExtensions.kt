package pl.norririo.library.android_utils_library.location

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt

/** The altitude is kept only when the fix has one. */
fun Location.toLatLngAlt(): LatLngAlt =
    LatLngAlt.create(latitude, longitude, if (hasAltitude()) altitude else null)

fun LatLng.toLocation(): Location = Location("").also {
    it.latitude = latitude
    it.longitude = longitude
}
