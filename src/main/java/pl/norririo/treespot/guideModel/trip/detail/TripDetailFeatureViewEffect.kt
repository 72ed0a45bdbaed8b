/*
 * One-shot effects that the trip detail view model sends to its view. They cover the loaded
 * detail, opening the gallery, map navigation to the trip and starting or stopping in-app
 * navigation, plus the cases where navigation is impossible.
 */
package pl.norririo.treespot.guideModel.trip.detail

import com.github.coneys.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.treespot.commonModel.model.trip.AppTripDetail
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

sealed class TripDetailFeatureViewEffect {

    /**
     * The trace style is nullable, so the view has to handle a trip that comes without a style.
     */
    class DetailLoaded(val tripDetail: AppTripDetail, val traceStyle: SegmentStyle?) :
        TripDetailFeatureViewEffect()

    class OpenGallery(val photos: List<PhotoWithDescription>) :
        TripDetailFeatureViewEffect()

    /**
     * Carries the trip's own stored position, not the user's location.
     */
    class NavigateByGoogle(val tripPosition: LatLngAlt) : TripDetailFeatureViewEffect()
    class NoLocationMessage(val state: LocationState) : TripDetailFeatureViewEffect()
    class StartNavigation(val navigation: Navigation) : TripDetailFeatureViewEffect()
    /**
     * Sent when there is no loaded detail, the trip has no trace, or the trace yields no
     * navigation.
     */
    object CannotNavigate : TripDetailFeatureViewEffect()
    object StopNavigation : TripDetailFeatureViewEffect()
}
