/*
 * Immutable snapshot of the place detail screen. The all-default instance, with no place, every
 * flag false and no distance, is the starting state the view model folds results into.
 */
package pl.norririo.treespot.guideModel.place.detail

import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.commonModel.model.place.AppPlaceDetail

data class PlaceDetailViewState(
    val placeDetail: AppPlaceDetail? = null,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false,
    val showRelatedTrips: Boolean = false,
    val showEventsInPlace: Boolean = false,
    val reloadMultimedia: Boolean = false,
    val distanceFromUser: Distance? = null
)
