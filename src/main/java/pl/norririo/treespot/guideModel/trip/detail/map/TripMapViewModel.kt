/*
 * Drives the trip map screen through one state stream and two one-shot effect streams. Loaded map
 * content enters as a TripMapViewResult on resultData, and the mediator folds each result into the
 * previous TripMapViewState through mapResultToViewState, starting from an empty state. The layer
 * dialog, direction, command selection and active commands go out as effects on viewEffectData.
 * Zoom and camera reset go out on cameraViewEffectData, so the camera can be observed apart from
 * the other effects. The direction flag is the only mutable value the view model keeps itself.
 */
package pl.norririo.treespot.guideModel.trip.detail.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle

class TripMapViewModel : BaseCoroutineViewModel() {
    /**
     * Private input of the state fold, written only by onMapContentLoaded.
     */
    private val resultData = MutableLiveData<TripMapViewResult>()
    private val mutableStateData = MediatorLiveData<TripMapViewState>()
    val stateData: LiveData<TripMapViewState> = mutableStateData

    private var mutableViewEffectData = MutableLiveData<LifecycledObject<TripMapViewEffect>>()
    val viewEffectData: LiveData<LifecycledObject<TripMapViewEffect>> = mutableViewEffectData

    private var mutableCameraViewEffectData =
        MutableLiveData<LifecycledObject<TripMapNavigationViewEffect>>()
    val cameraViewEffectData: LiveData<LifecycledObject<TripMapNavigationViewEffect>> =
        mutableCameraViewEffectData

    /**
     * Toggled by reverseTripDirection: starting from false, the first call emits true and the
     * second emits false.
     */
    private var isReversed = false

    init {
        mutableStateData.scanMap(
            TripMapViewState(),
            resultData,
            ::mapResultToViewState
        )
    }

    private fun mapResultToViewState(
        lastState: TripMapViewState,
        result: TripMapViewResult
    ): TripMapViewState = result.toViewState(lastState)

    fun onMapContentLoaded(
        places: List<AppPlace>,
        traceStyle: SegmentStyle?,
        trace: List<MapSegment>,
        defaultPadding: Int
    ) {
        // Assigning value rather than posting means this must run on the main thread, and each
        // assignment yields a new state through the fold.
        resultData.value =
            TripMapViewResult.MapContentLoaded(
                tripTrace = trace,
                traceStyle = traceStyle,
                tripPlaces = places,
            )
    }

    fun openLayerDialog() {
        mutableViewEffectData.postEvent(TripMapViewEffect.OpenLayerDialog)
    }

    fun reverseTripDirection() {
        isReversed = !isReversed
        mutableViewEffectData.postEvent(TripMapViewEffect.ReverseTripDirection(isReversed))
    }

    fun onCurrentCommandSelected(landmark: Landmark?) {
        mutableViewEffectData.postEvent(TripMapViewEffect.SelectedCommand(landmark))
    }

    fun setActiveCommands(landmarks: List<Landmark>) {
        mutableViewEffectData.postEvent(TripMapViewEffect.ActiveCommands(landmarks = landmarks))
    }

    fun zoomOutMap() {
        mutableCameraViewEffectData.postEvent(TripMapNavigationViewEffect.ZoomOutMap)
    }

    fun resetCamera() {
        mutableCameraViewEffectData.postEvent(TripMapNavigationViewEffect.ResetCamera)
    }

}
