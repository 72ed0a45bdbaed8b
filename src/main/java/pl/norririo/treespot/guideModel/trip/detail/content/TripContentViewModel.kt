/*
 * Drives the trip content screen. Results such as loaded content or the user's last location go
 * into one LiveData stream, and scanMap folds each result into the previous TripContentViewState
 * to publish the next state. One-shot actions, such as scrolling, go through a separate effect
 * stream wrapped in LifecycledObject. The location lookup starts as soon as the model is built, so
 * it can arrive before or after the content.
 */
package pl.norririo.treespot.guideModel.trip.detail.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.github.coneys.coroutineLocation.provider.getLastLocation
import com.github.coneys.coroutineLocation.state.LocationState
import com.github.coneys.coroutinePermission.staticPermission.SuspendPermissions

import kotlinx.coroutines.launch

import pl.norririo.library.android_utils_library.location.toLatLngAlt
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

class TripContentViewModel(
    private val suspendPermissions: SuspendPermissions
) : BaseCoroutineViewModel() {
    /**
     * This is the reducer's single input: every state change in this class is a
     * TripContentViewResult set here.
     */
    private val resultData = MutableLiveData<TripContentViewResult>()

    private val mutableStateData = MediatorLiveData<TripContentViewState>()
    val stateData: LiveData<TripContentViewState> = mutableStateData

    private var mutableContentViewEffectData = MutableLiveData<LifecycledObject<TripContentViewEffect>>()
    val contentViewEffectData: LiveData<LifecycledObject<TripContentViewEffect>> = mutableContentViewEffectData

    init {
        // Starts from a default state and runs each new result through mapResultToViewState. It is
        // wired before loadUserLocation starts, so the location result reaches the reducer.
        mutableStateData.scanMap(
            TripContentViewState(),
            resultData,
            ::mapResultToViewState
        )

        loadUserLocation()
    }

    private fun loadUserLocation() {
        launch {
            val locationState = suspendPermissions.getLastLocation()
            // Any non-success state is ignored, which leaves userLocation and distanceFromUser as
            // they were.
            if (locationState is LocationState.Success) {
                resultData.value = TripContentViewResult.LocationLoaded(locationState.location.toLatLngAlt())
            }
        }
    }

    private fun mapResultToViewState(
        lastState: TripContentViewState,
        reducerResult: TripContentViewResult
    ): TripContentViewState = reducerResult.toViewState(lastState)

    /**
     * If a location has already arrived, the reducer also works out the distance to the trip.
     */
    fun onContentLoaded(
        trip: AppTrip,
        description: HtmlDescription,
        photos: List<Photo>,
        places: List<AppPlace>,
        inFavourites: Boolean
    ) {
        launch {
            resultData.value = TripContentViewResult.ContentLoaded(trip, description, photos, places, inFavourites)
        }
    }

    fun scrollUp() {
        // Sent through the effect stream rather than the state, since a scroll is an action and
        // not a lasting value.
        mutableContentViewEffectData.postEvent(TripContentViewEffect.ScrollUp)
    }
}
