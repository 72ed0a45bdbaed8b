/*
 * Bundles a trip with everything shown on its detail view. Photographed, Named and Positionable
 * calls go to the AppTrip through class delegation, while dates and parameters come from the
 * constructor. Counts and the combined trace are computed once when an instance is built.
 */
package pl.norririo.treespot.commonModel.model.trip

import java.util.Date

import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideCommon.item.Parametrized
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.segment.SegmentWithAttribute
import pl.norririo.treespot.guideCommon.trip.TripTrace
import pl.norririo.treespot.treespotCommon.baseItem.Dated
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed
import pl.norririo.treespot.treespotCommon.baseItem.Positionable
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

/**
 * Detailed trip model combining the trip with its description, trace, photos,
 * places, multimedia, dates and parameters.
 *
 * Name, position and photo are taken from the wrapped [AppTrip].
 */
data class AppTripDetail(
    val trip: AppTrip,
    val description: HtmlDescription,
    @Deprecated("Use tripTrace instead. List of segments will be removed soon")
    val trace: List<SegmentWithAttribute>,
    val photos: List<PhotoWithDescription>,
    val places: List<AppPlace>,
    val multimedia: List<ItemMultimedia>,
    val isInFavourites: Boolean,
    override val dateAdd: Date?,
    override val dateModify: Date?,
    override val params: List<ParameterValue>
) : Photographed by trip, Named by trip, Positionable by trip, Dated, Parametrized {

    /**
     * Taken once at construction. As a body property it is left out of the data-class equals and
     * hashCode.
     */
    val photosCount = photos.size
    val placesCount = places.size
	/**
	 * Combines the deprecated segment list with the places once per instance. Equality and copy
	 * depend only on trace and places.
	 */
	val tripTrace = TripTrace(trace, places)
}
