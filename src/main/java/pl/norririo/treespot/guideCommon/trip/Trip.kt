/*
 * Models a trail as a positionable item with difficulty, duration and distance, and builds it from
 * an item row. As with Place, photos are resolved on demand from the private picture id and the
 * category id. Durationable and Distancable expose the duration and distance to shared code.
 */
package pl.norririo.treespot.guideCommon.trip

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.categoryPhoto
import pl.norririo.treespot.guideCommon.item.converter.ItemRow
import pl.norririo.treespot.guideCommon.item.itemPhoto
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import pl.norririo.treespot.treespotCommon.baseItem.Distancable
import pl.norririo.treespot.treespotCommon.baseItem.Durationable

/** A trail; its position is where it starts. A zero duration or distance is unknown. */
data class Trip(
    override val id: ItemId,
    override val name: String,
    override val categoryId: Int,
    private val pictureId: Int,
    override val hasPosition: Boolean,
    override val position: LatLngAlt,
    val difficulty: TripDifficulty,
    override val duration: Duration,
    override val distance: Distance
) : BasePositionableItem, Durationable, Distancable {

    override fun getPhoto(size: ImageSize, noPhoto: Photo) = itemPhoto(pictureId, size, noPhoto)

    /** The icon of the trip's category. */
    fun getCategoryPhoto(size: ImageSize): Photo = categoryPhoto(categoryId, size)
}

/**
 * durationSeconds becomes a Duration through seconds, so 5400 gives 1h 30m. distanceMeters is
 * passed to Distance as is. The raw difficulty value goes through TripDifficulty.from. Used by
 * TripRepository and TripDetailRepository.
 */
internal fun ItemRow.toTrip() = Trip(
    itemId, name, categoryId, pictureId, hasPosition, position,
    TripDifficulty.from(difficulty), durationSeconds.seconds, Distance(distanceMeters)
)
