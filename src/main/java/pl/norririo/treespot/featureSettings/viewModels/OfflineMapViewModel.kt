/*
 * Turns a picked map area into the list of tile files to download. MapAreaDialog calls
 * downloadArea, which stores the bounds and zoom range and then calls the base class's download.
 * files expands the stored area into one entry per tile, keyed by its z/x/y.png path, with the
 * server URL filled in from the tile URL template. Connecting posts the map-picker effect, and the
 * data counts as downloaded once any file exists under the provider's folder.
 */
package pl.norririo.treespot.featureSettings.viewModels

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.tan
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewEffect
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewModel
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.file_manager_library.FileProvider
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.treespot.commonModel.configuration.AppConstants

/**
 * The offline map: the user picks an area (MapCreator), then its tiles of the app's tile layer
 * (AppConstants.mapTileUrl) at each zoom of the pick are kept as z/x/y.png.
 */
class OfflineMapViewModel(fileProvider: FileProvider) : OfflineDataViewModel(fileProvider) {

    /**
     * Both fields stay empty until downloadArea runs, and files returns an empty map while area is
     * null.
     */
    private var area: LatLngBounds? = null
    private var zooms = IntRange.EMPTY

    override fun onConnected() {
        mutableViewEffectData.postEvent(OfflineDataViewEffect.MapCreator)
    }

    /**
     * The fields are stored before download() is called, because files builds the tile list from
     * them.
     */
    fun downloadArea(area: LatLngBounds, minZoom: Int, maxZoom: Int) {
        this.area = area
        zooms = minZoom..maxZoom
        download()
    }

    override suspend fun isDownloaded() = fileProvider.directory.walk().any { it.isFile }

    /**
     * x runs from the west edge to the east edge, and y from the north edge to the south edge,
     * because tile rows grow southward. For example, at zoom 12, longitudes 0 to 0.1 give columns
     * 2048..2049; with rows 2048..2048 that makes two keys at that zoom.
     */
    override suspend fun files(): Map<String, String> {
        val area = area ?: return emptyMap()
        return zooms.flatMap { z ->
            (tileX(area.southwest.longitude, z)..tileX(area.northeast.longitude, z)).flatMap { x ->
                (tileY(area.northeast.latitude, z)..tileY(area.southwest.latitude, z)).map { y ->
                    "$z/$x/$y.png" to Core.serverUrl(
                        AppConstants.mapTileUrl.replace("{z}", "$z").replace("{x}", "$x").replace("{y}", "$y")
                    )
                }
            }
        }.toMap()
    }

    /** The area of the guide's places, where the picker starts; null when none has a position. */
    suspend fun placesArea(): LatLngBounds? =
        TreespotDatabaseManager.rows("SELECT MIN(latitude), MIN(longitude), MAX(latitude), MAX(longitude) FROM item WHERE latitude IS NOT NULL")
            .single().map { it?.toDouble() ?: return null }
            .let { (south, west, north, east) -> LatLngBounds(LatLng(south, west), LatLng(north, east)) }

    /**
     * This is the Web Mercator tile column. For example, longitude 0 at zoom 12 gives
     * (180/360)×4096 = 2048, and longitude 0.1 gives floor(2049.14) = 2049.
     */
    private fun tileX(longitude: Double, zoom: Int) = floor((longitude + 180) / 360 * (1 shl zoom)).toInt()

    /**
     * This is the Web Mercator tile row. Latitude 0 gives ln(tan 0 + 1/cos 0) = 0, so 0.5×2^zoom,
     * which is 2048 at zoom 12. Rows get smaller toward the north, which is why files starts y at
     * the northeast corner.
     */
    private fun tileY(latitude: Double, zoom: Int): Int {
        val radians = latitude * PI / 180
        return floor((1 - ln(tan(radians) + 1 / cos(radians)) / PI) / 2 * (1 shl zoom)).toInt()
    }
}
