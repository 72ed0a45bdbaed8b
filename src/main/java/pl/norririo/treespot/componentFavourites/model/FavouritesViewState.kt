/*
 * Immutable snapshot of the favourites screen; the defaults give the empty, not-loading start
 * state.
 */
package pl.norririo.treespot.componentFavourites.model

import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.trip.AppTrip

data class FavouritesViewState(
    val places: List<AppPlace> = emptyList(),
    val trips: List<AppTrip> = emptyList(),
    val showLoading: Boolean = false
)
