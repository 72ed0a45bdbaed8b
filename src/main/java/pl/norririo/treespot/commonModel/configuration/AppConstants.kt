/*
 * Holds fixed category, quest and panorama ids, the fallback photo resource and the map raster
 * tile settings.
 */
package pl.norririo.treespot.commonModel.configuration

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.R

object AppConstants {
    val questId = 1
    val animalsCategoryId = 12
    val plantsCategoryId = 11
    val informationCategoryId = 14
    val panoramaHomeId = 16
    val noPhoto = Photo.Resource(R.drawable.no_photo)

    val mapTileKey = "app-raster-tile-url"
    /**
     * A var, so it can be replaced at runtime. {z}/{x}/{y} are the tile zoom and coordinate
     * placeholders.
     */
    var mapTileUrl: String = "http://maps.tiles.example:8091/styles/basic-preview/{z}/{x}/{y}@2x.png"
}
