/*
 * Wraps a Trip so it can be used wherever a BasePositionableItem is expected. Each overridden
 * member is read from the wrapped trip on every access rather than stored.
 */
package pl.norririo.treespot.commonModel.model.trip

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.BasePositionableItem
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.trip.Trip

/**
 * App-level wrapper around a [Trip] that forwards all item properties to the wrapped trip.
 */
data class AppTrip(
    val trip: Trip
) : BasePositionableItem {

    /**
     * Id comparison is decided wholly by the wrapped trip, while the data-class equals compares
     * the whole trip value.
     */
    override fun equalsById(other: IdentifiableEntity) = trip.equalsById(other)
    override val categoryId: Int get() = trip.categoryId
    override val hasPosition: Boolean get() = trip.hasPosition
    override val id get() = trip.id
    override val name get() = trip.name
    /**
     * Suspends for as long as the trip's own lookup does, passing the repository through
     * unchanged.
     */
    override suspend fun getParameters(repository: ParameterRepository): List<ParameterValue> =
        trip.getParameters(repository)
    override fun getPhoto(size: ImageSize, noPhoto: Photo) = trip.getPhoto(size, noPhoto)
    override val position get() = trip.position
    override val queryKey get() = trip.queryKey
    override val wordsTable: List<String> get() = trip.wordsTable
}
