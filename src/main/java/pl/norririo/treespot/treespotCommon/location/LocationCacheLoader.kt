package pl.norririo.treespot.treespotCommon.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

/**
 * Keeps the device's last known position, read only when the location permission is already
 * granted (it is never asked for here).
 */
object LocationCacheLoader {

    @Volatile
    private var cached: Location? = null

    /** Reads the last known position again; without the permission the old one stays. */
    @SuppressLint("MissingPermission")
    fun loadWithoutPermission() {
        val context = TreespotApplication.application
        val granted = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (!granted) return
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        manager.getProviders(true)
            .mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
            ?.let { cached = it }
    }

    fun loadIfNotCached() {
        if (cached == null) loadWithoutPermission()
    }
}
