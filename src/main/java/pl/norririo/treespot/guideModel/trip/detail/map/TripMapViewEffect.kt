package pl.norririo.treespot.guideModel.trip.detail.map

import pl.norririo.library.navigationEngine.landmark.Landmark

sealed class TripMapViewEffect {
    object OpenLayerDialog : TripMapViewEffect()
    class ReverseTripDirection(val isReversed: Boolean) : TripMapViewEffect()
    /** The landmark of the command now shown; null when none is. */
    class SelectedCommand(val landmark: Landmark?) : TripMapViewEffect()
    class ActiveCommands(val landmarks: List<Landmark>) : TripMapViewEffect()
}
