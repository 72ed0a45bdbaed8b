/*
 * Turns each step of a place load into a new view state by copying the previous one.
 * LoadingStarted and ErrorOccured only switch the three display flags, so an earlier placeDetail
 * stays in state. OnPlaceLoaded stores the detail together with values derived from it.
 */
package pl.norririo.treespot.guideModel.place.detail

import com.github.coneys.coroutineLocation.provider.getLastCachedLocation
import com.github.coneys.coroutineLocation.state.LocationState
import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.commonModel.model.place.AppPlaceDetail

sealed class PlaceDetailViewResult : ViewResult<PlaceDetailViewState> {
    class OnPlaceLoaded(val placeDetail: AppPlaceDetail) : PlaceDetailViewResult() {

        override fun toViewState(lastState: PlaceDetailViewState): PlaceDetailViewState {

            // Only a successful cached location is used; any other location state leaves
            // currentLocation null.
            val currentLocation =
                getLastCachedLocation() as? LocationState.Success

            // A distance needs both a user location and a place position, so if either is missing
            // distanceFromUser becomes null.
            val distance: Distance? = if (currentLocation != null && placeDetail.place.hasPosition)
                currentLocation.location.toLatLngAlt()
                    .distanceToPoint(placeDetail.place.position)
            else null


            return lastState.copy(
                placeDetail = placeDetail,
                showSuccess = true,
                showError = false,
                showLoading = false,
                showRelatedTrips = placeDetail.relatedTrips.isNotEmpty(),
                reloadMultimedia = placeDetail.multimedia != lastState.placeDetail?.multimedia,
                distanceFromUser = distance
            )
        }

    }

    object LoadingStarted : PlaceDetailViewResult() {
        override fun toViewState(lastState: PlaceDetailViewState): PlaceDetailViewState =
            lastState.copy(
                showSuccess = false,
                showError = false,
                showLoading = true
            )
    }

    class ErrorOccured(val requestFailure: RequestFailure) : PlaceDetailViewResult() {
        override fun toViewState(lastState: PlaceDetailViewState): PlaceDetailViewState =
            lastState.copy(
                showSuccess = false,
                showError = true,
                showLoading = false
            )
    }
}
