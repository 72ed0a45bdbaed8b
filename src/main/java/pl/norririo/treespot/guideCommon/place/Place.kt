/*
 * Models a guide place as a positionable item with an address, and builds it from an item row.
 * Photos are resolved on demand from the private picture id and the category id, so a Place holds
 * ids rather than images.
 */
package pl.norririo.treespot.guideCommon.place

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.categoryPhoto
import pl.norririo.treespot.guideCommon.item.converter.ItemRow
import pl.norririo.treespot.guideCommon.item.itemPhoto

data class Place(
    override val id: ItemId,
    override val name: String,
    override val categoryId: Int,
    private val pictureId: Int,
    override val hasPosition: Boolean,
    override val position: LatLngAlt,
    /** Street, postal code and city, as far as known; may be empty. */
    val address: String
) : BasePositionableItem {

    override fun getPhoto(size: ImageSize, noPhoto: Photo) = itemPhoto(pictureId, size, noPhoto)

    /** The icon of the place's category. */
    fun getCategoryPhoto(size: ImageSize): Photo = categoryPhoto(categoryId, size)
}

/**
 * Used by PlaceRepository and PlaceDetailRepository to turn ItemConverter rows into places. It
 * copies the fields one for one, with the row's itemId becoming id.
 */
internal fun ItemRow.toPlace() = Place(itemId, name, categoryId, pictureId, hasPosition, position, address)
