package pl.norririo.treespot.guideModel.trip.detail.map

/** Camera moves of the trip map. */
sealed class TripMapNavigationViewEffect {
    object ZoomOutMap : TripMapNavigationViewEffect()
    object ResetCamera : TripMapNavigationViewEffect()
}
