// Stands in for the coroutineLocation library (com.github.coneys), which no Maven registry serves:
// a small replacement written from the calls the guide model, the report form and the quest game make.
package com.github.coneys.coroutineLocation.provider

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.github.coneys.coroutineLocation.state.LocationState
import com.github.coneys.coroutinePermission.CoroutinePermissions
import com.github.coneys.coroutinePermission.staticPermission.SuspendPermissions
import com.google.android.gms.location.LocationRequest
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

@Volatile
private var cachedLocation: Location? = null

/** The last location any request here has found, without asking the system again. */
fun getLastCachedLocation(): LocationState = cachedLocation?.let { LocationState.Success(it) } ?: LocationState.NoLocation

/** The system's last known location, once location permission is granted and location is on. */
suspend fun SuspendPermissions.getLastLocation(): LocationState = lastKnownLocation(context)

/**
 * A fresh fix from the enabled providers, updated every [request] interval, waited for up to
 * [waitTimeInSeconds]; then the last known location, if any.
 */
suspend fun waitForLocation(
    request: LocationRequest,
    permissions: SuspendPermissions?,
    waitTimeInSeconds: Int
): LocationState = withContext(Dispatchers.Main) {
    val context = (permissions ?: CoroutinePermissions.getInstance()).context
    val last = lastKnownLocation(context)
    if (last == LocationState.NoPermission || last == LocationState.LocationDisabled) return@withContext last
    val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val fresh = withTimeoutOrNull(waitTimeInSeconds * 1000L) {
        suspendCancellableCoroutine<Location> { continuation ->
            val listener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    manager.removeUpdates(this)
                    if (continuation.isActive) continuation.resume(location)
                }
            }
            @Suppress("MissingPermission")
            manager.getProviders(true).forEach {
                manager.requestLocationUpdates(it, request.interval, 0f, listener, Looper.getMainLooper())
            }
            continuation.invokeOnCancellation { manager.removeUpdates(listener) }
        }
    }
    fresh?.let { cachedLocation = it; LocationState.Success(it) } ?: last
}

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

/**
 * Follows the user's location in this scope: tells [onState] the state at once (no permission,
 * location off, no fix yet or the last known location), then, with a permission, each fix of the
 * providers, updated every [request] interval, and the state again when a provider is turned off
 * or on; it stops with the returned job. The stand-in asks for no permission.
 */
fun CoroutineScope.observeLocation(
    request: LocationRequest,
    permissions: SuspendPermissions?,
    onState: (LocationState) -> Unit
): Job = launch(Dispatchers.Main) {
    val context = (permissions ?: CoroutinePermissions.getInstance()).context
    val state = lastKnownLocation(context).also(onState)
    if (state == LocationState.NoPermission) return@launch
    val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val listener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            cachedLocation = location
            onState(LocationState.Success(location))
        }

        override fun onProviderEnabled(provider: String) = onState(lastKnownLocation(context))

        override fun onProviderDisabled(provider: String) = onState(lastKnownLocation(context))
    }
    try {
        @Suppress("MissingPermission")
        manager.allProviders.filter { it != LocationManager.PASSIVE_PROVIDER }.forEach {
            manager.requestLocationUpdates(it, request.interval, 0f, listener, Looper.getMainLooper())
        }
        awaitCancellation()
    } finally {
        manager.removeUpdates(listener)
    }
}
