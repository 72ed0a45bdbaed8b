package pl.norririo.library.mapButtonsLibrary.userLocation

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.library.latLngAlt.LatLngAlt

/**
 * The user's position for the map screens of one activity (they share this model).
 */
class UserLocationViewModel(application: Application) : AndroidViewModel(application) {

    private val mutableLocationData = MutableLiveData<LatLngAlt>()

    /** The user's latest known position. */
    val locationData: LiveData<LatLngAlt> = mutableLocationData

    /**
     * Posts the last known position at once, then a fresh fix when the device gives one. Does
     * nothing without a location permission.
     */
    fun prepareUserLocationPosition() {
        val context = getApplication<Application>()
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        val manager = context.getSystemService(LocationManager::class.java)
        if (!granted || manager == null) return
        val providers = manager.getProviders(true)
        providers.mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
            ?.let(::post)
        val provider = if (LocationManager.GPS_PROVIDER in providers) LocationManager.GPS_PROVIDER else providers.firstOrNull()
        provider?.let {
            LocationManagerCompat.getCurrentLocation(manager, it, null, ContextCompat.getMainExecutor(context)) { location ->
                location?.let(::post)
            }
        }
    }

    private fun post(location: Location) {
        mutableLocationData.postValue(
            LatLngAlt.create(location.latitude, location.longitude, location.altitude.takeIf { location.hasAltitude() })
        )
    }
}
