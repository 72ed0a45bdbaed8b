/*
 * Holds a place together with its description, related trips, media and contact data, all filled
 * in once at construction.
 */
package pl.norririo.treespot.commonModel.model.place

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Www

/** A place with what its detail screen shows. */
data class AppPlaceDetail(
    val place: AppPlace,
    val description: HtmlDescription,
    val relatedTrips: List<AppTrip>,
    val multimedia: List<ItemMultimedia>,
    val numbers: PhoneNumbers,
    val email: Email,
    val www: Www
) {
    /**
     * Read from the wrapped place on each access rather than stored, so it cannot differ from it.
     */
    val position: LatLngAlt get() = place.position
}
