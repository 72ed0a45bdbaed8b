/*
 * Holds the display flags and place list for the trip detail screen. Every property has a default,
 * so a fresh instance hides the places and navigation controls and shows the location, layers and
 * full-screen buttons.
 */
package pl.norririo.treespot.guideModel.trip.detail

import pl.norririo.treespot.commonModel.model.place.AppPlace

/**
 * All properties are val, so a changed state is made with copy.
 */
data class TripDetailFeatureViewState(
    val showFullScreen: Boolean = false,
    val showPlacesButton: Boolean = false,
    val showPlacesMenu: Boolean = false,
    val showLocationButton: Boolean = true,
    val showLayersButton: Boolean = true,
    val showFullScreenButton: Boolean = true,
    val showNavigationPanel: Boolean = false,
    val fullscreenEnabled: Boolean = false,
    val fullscreenCanBeTurnedOn: Boolean = false,
    val poisLoaded: Boolean = false,
    val clearMapItems: Boolean = false,
    val shouldAnimateMapPadding: Boolean = false,
    val showClosePoiMenu: Boolean = false,
    val places: List<AppPlace> = emptyList()
)
