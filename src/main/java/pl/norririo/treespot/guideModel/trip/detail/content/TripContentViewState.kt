/*
 * Holds an immutable snapshot of what the trip detail content screen shows: status flags, the trip
 * with its distance from the user and its description, photos, places, the favourite flag and the
 * user's location.
 */
package pl.norririo.treespot.guideModel.trip.detail.content

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

/**
 * Every field has a default, so TripContentViewState() is an empty state that is not loading, not
 * in error and not successful.
 */
data class TripContentViewState(
    val showSuccess: Boolean = false,
    val showLoading: Boolean = false,
    val showError: Boolean = false,

    val trip: AppTrip? = null,
    val distanceFromUser: Distance? = null,
    val description: HtmlDescription? = null,

    val photos: List<Photo> = emptyList(),
    val places: List<AppPlace> = emptyList(),
    val isInFavourites: Boolean = false,

    val userLocation: LatLngAlt? = null
)
