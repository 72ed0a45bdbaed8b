/*
 * Backs the trip detail screen. A requested id starts an asynchronous load that fills
 * currentDetail, and user actions then read that detail to emit results or effects. Each result
 * set on mutableResultData is folded by its own toViewState into the view state. Navigation,
 * gallery and map requests go out as effects instead. Actions that run before a load finishes find
 * currentDetail null, so they either do nothing or report CannotNavigate.
 */
package pl.norririo.treespot.guideModel.trip.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.github.coneys.coroutineLocation.state.LocationState
import kotlinx.coroutines.launch
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.navigationEngine.navigation.NavigationTypes
import pl.norririo.treespot.commonModel.model.trip.AppTripDetail
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripDetailRepository
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

class TripDetailFeatureViewModel(
    internal val appTripRepository: AppTripDetailRepository,
    private val favouritesRepository: FavouritesRepository
) : BaseCoroutineViewModel() {
    /**
     * Flipped on every reverseNavigation call, even when no navigation could be loaded, and cleared
     * by a change of the navigation type.
     */
    private var isNavigationReversed = false
    /**
     * Set by loadTripDetail and null until the first load completes; most actions treat null as
     * nothing to do.
     */
    internal var currentDetail: AppTripDetail? = null
    private fun getPlacesCount() = currentDetail?.places?.size ?: 0

    internal val idData = MutableLiveData<ItemId>()
    private val mutableViewStateData = MediatorLiveData<TripDetailFeatureViewState>()
    val viewStateData: LiveData<TripDetailFeatureViewState> = mutableViewStateData

    internal val mutableViewEffectData = MutableLiveData<LifecycledObject<TripDetailFeatureViewEffect>>()
    val tripFavouritesWidgetModel = FavouritesWidgetModel(favouritesRepository, this)
    val viewEffectData: LiveData<LifecycledObject<TripDetailFeatureViewEffect>> = mutableViewEffectData
    internal val mutableResultData = MutableLiveData<TripDetailFeatureViewResult>()

    init {
        // Combines each new result with the previous state through mapResultToState, starting from
        // a default state.
        mutableViewStateData.scanMap(
            TripDetailFeatureViewState(),
            mutableResultData,
            ::mapResultToState
        )
        // Gives observers an initial state before any result arrives.
        mutableViewStateData.postValue(TripDetailFeatureViewState())
        // Each newly requested trip id triggers a detail reload
        idData
            .distinctUntilChanged()
            .observeSkipNull(this) {
                // Each new id starts its own coroutine in the view model's scope, and a load still
                // running for an earlier id is not cancelled.
                launch {
                    loadTripDetail(it)
                }
            }
    }

    private fun getPhotosCount() = currentDetail?.photos?.size ?: 0
    private fun mapResultToState(lastState: TripDetailFeatureViewState, result: TripDetailFeatureViewResult) =
        result.toViewState(lastState)

    /**
     * Only sets the id; the observer registered in init starts the actual load.
     */
    fun load(itemId: ItemId) {
        idData.value = itemId
    }

    fun fullScreenStateChanged(isFullscreen: Boolean) {
        // The reducer uses the places count to allow fullscreen only when the trip has places; the
        // count is 0 before any load.
        mutableResultData.value = TripDetailFeatureViewResult.FullcreenChanged(isFullscreen, getPlacesCount())
    }

    fun onGalleryClicked() {
        // Does nothing when no detail is loaded or the detail has no photos.
        currentDetail?.photos?.takeIf { it.isNotEmpty() }?.also {
            mutableViewEffectData.postEvent(TripDetailFeatureViewEffect.OpenGallery(it))
        }
    }

    fun onShowPoiClicked() {
        launch {
            // A missing or empty place list produces no result, so the state does not change.
            currentDetail?.places?.takeIf { it.isNotEmpty() }
                ?.let { places ->
                    mutableResultData.value = TripDetailFeatureViewResult.PoiLoadedToShow(places = places)
                }
        }
    }

    fun closePoiMenu() {
        mutableResultData.value = TripDetailFeatureViewResult.ClosePoiMenu
    }

    fun tryToNavigateByGoogle() {
        currentDetail?.apply {
            navigateByGoogle(this)
        }
    }

    fun startNavigation() {
        // Always loads the foot route, whatever type was last passed to reverse or change, and
        // leaves the reverse flag as it is.
        propagateNavigation(currentDetail?.tripTrace?.loadNavigation(NavigationTypes.foot))
    }

    /**
     * Example: the first call shows the reversed route and sets the flag to true, and the second
     * call shows the forward route and sets it back to false.
     */
    fun reverseNavigation(navigationType: NavigationType) {
        propagateNavigation(
            if (!isNavigationReversed) {
                currentDetail?.tripTrace?.loadReversedNaviagtion(navigationType)
            } else {
                currentDetail?.tripTrace?.loadNavigation(navigationType)
            }

        )
        isNavigationReversed = !isNavigationReversed
    }

    fun changeNavigationType(navigationType: NavigationType) {
        propagateNavigation(currentDetail?.tripTrace?.loadNavigation(navigationType))
        // The forward route is shown again, so the next reverse shows the reversed one.
        isNavigationReversed = false
    }

    /**
     * A null navigation becomes CannotNavigate, whether it came from a missing detail, a missing
     * trace or no route.
     */
    private fun propagateNavigation(navigation: Navigation?) {
        mutableViewEffectData.postEvent(
            navigation?.let { TripDetailFeatureViewEffect.StartNavigation(navigation) }
                ?: TripDetailFeatureViewEffect.CannotNavigate
        )
    }

    private fun navigateByGoogle(tripDetail: AppTripDetail) {
        mutableViewEffectData.postEvent(
            TripDetailFeatureViewEffect.NavigateByGoogle(tripDetail.trip.position)
        )
    }

    private fun noLocationForNavigation(state: LocationState) {
        mutableViewEffectData.postEvent(TripDetailFeatureViewEffect.NoLocationMessage(state))
    }

    /**
     * Only emits the effect and does not reset the reverse flag.
     */
    fun stopNavigation() {
        mutableViewEffectData.postEvent(TripDetailFeatureViewEffect.StopNavigation)
    }
}
