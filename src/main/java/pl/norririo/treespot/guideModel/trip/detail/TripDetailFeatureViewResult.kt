/*
 * Each result maps the previous view state to a new one with copy, so any field a result does not
 * name carries over unchanged. The view model folds these results into its state in the order they
 * arrive.
 */
package pl.norririo.treespot.guideModel.trip.detail

import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.commonModel.model.place.AppPlace

sealed class TripDetailFeatureViewResult :
    ViewResult<TripDetailFeatureViewState> {

    /**
     * Sent after every trip load; it leaves fullscreen and drops any shown POIs while keeping the
     * other flags.
     */
    object TripLoaded : TripDetailFeatureViewResult() {
        override fun toViewState(lastState: TripDetailFeatureViewState): TripDetailFeatureViewState =
            lastState.copy(
                fullscreenEnabled = false,
                poisLoaded = false,
            )
    }

    /**
     * Undoes PoiLoadedToShow flag by flag, except for places, which stay in the state.
     */
    object ClosePoiMenu : TripDetailFeatureViewResult() {
        override fun toViewState(lastState: TripDetailFeatureViewState): TripDetailFeatureViewState =
            lastState.copy(
                fullscreenCanBeTurnedOn = true,
                poisLoaded = false,
                clearMapItems = true,
                shouldAnimateMapPadding = true,
                showClosePoiMenu = true,
            )
    }

    class FullcreenChanged(private val isFullscreen: Boolean, private val relatedPlacesCount: Int) :
        TripDetailFeatureViewResult() {
        /**
         * Example: turning fullscreen on with 3 places and no navigation panel gives true; with 0
         * places or the panel shown it gives false, and leaving fullscreen always gives false.
         */
        override fun toViewState(lastState: TripDetailFeatureViewState): TripDetailFeatureViewState =
            lastState.copy(
                fullscreenEnabled = isFullscreen,
                fullscreenCanBeTurnedOn = isFullscreen && relatedPlacesCount > 0 && !lastState.showNavigationPanel,
            )
    }

    class PoiLoadedToShow(private val places: List<AppPlace>) : TripDetailFeatureViewResult() {

        override fun toViewState(lastState: TripDetailFeatureViewState): TripDetailFeatureViewState =
            lastState.copy(
                fullscreenCanBeTurnedOn = false,
                poisLoaded = true,
                clearMapItems = false,
                shouldAnimateMapPadding = false,
                showClosePoiMenu = false,
                places = places,
            )
    }
}
