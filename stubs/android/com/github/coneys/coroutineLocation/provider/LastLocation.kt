// Stands in for the coroutineLocation library (com.github.coneys), which no Maven registry serves:
// a small replacement written from the calls the guide model makes.
package com.github.coneys.coroutineLocation.provider

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.github.coneys.coroutineLocation.state.LocationState
import com.github.coneys.coroutinePermission.staticPermission.SuspendPermissions

@Volatile
private var cachedLocation: Location? = null

/** The last location any request here has found, without asking the system again. */
fun getLastCachedLocation(): LocationState = cachedLocation?.let { LocationState.Success(it) } ?: LocationState.NoLocation

/** The system's last known location, once location permission is granted and location is on. */
suspend fun SuspendPermissions.getLastLocation(): LocationState = lastKnownLocation(context)

private fun lastKnownLocation(context: Context): LocationState {
    val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    if (!granted) return LocationState.NoPermission
    val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    if (!LocationManagerCompat.isLocationEnabled(manager)) return LocationState.LocationDisabled
    @Suppress("MissingPermission")
    val location = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        ?: return LocationState.NoLocation
    cachedLocation = location
    return LocationState.Success(location)
}
