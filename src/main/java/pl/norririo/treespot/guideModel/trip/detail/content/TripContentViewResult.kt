/*
 * The results that the trip content reducer accepts. Each one builds the next TripContentViewState
 * from the last one in toViewState. Content and location can arrive in either order, so
 * ContentLoaded and LocationLoaded both compute distanceFromUser from whatever the other has
 * stored, and it stays null until both are present.
 */
package pl.norririo.treespot.guideModel.trip.detail.content

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

sealed class TripContentViewResult: ViewResult<TripContentViewState> {

    class ContentLoaded(
        private val trip: AppTrip,
        private val description: HtmlDescription,
        private val photos: List<Photo>,
        private val places: List<AppPlace>,
        private val isInFavourites: Boolean
    ): TripContentViewResult(){
        override fun toViewState(lastState: TripContentViewState): TripContentViewState {
            // Null while no location has been loaded; LocationLoaded fills it in later.
            val distance = lastState.userLocation?.distanceToPoint(trip.position)
            // The three leading positional values fill the state's first three properties in
            // declaration order, before the named ones.
            return lastState.copy(
                true,
                false,
                false,
                trip = trip,
                distanceFromUser = distance,
                description = description,
                photos = photos,
                places = places,
                isInFavourites = isInFavourites
            )
        }
    }

    class LocationLoaded(
        private val userPosition: LatLngAlt
    ): TripContentViewResult(){
        override fun toViewState(lastState: TripContentViewState): TripContentViewState {
            // Measured from the trip to the user here, the reverse of ContentLoaded. A null trip
            // leaves the distance null.
            val distance = lastState.trip?.position?.distanceToPoint(userPosition)
            return lastState.copy(
                userLocation = userPosition,
                distanceFromUser = distance
            )
        }
    }

    class FavouritesChanged(
        private val isInFavourites: Boolean
    ): TripContentViewResult(){
        override fun toViewState(lastState: TripContentViewState): TripContentViewState {
            // Only the favourite flag changes; trip, location and distance are kept.
            return lastState.copy(
                isInFavourites = isInFavourites
            )
        }
    }
}
