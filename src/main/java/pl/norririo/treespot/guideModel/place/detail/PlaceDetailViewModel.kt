/*
 * Drives the place detail screen. loadPlace fetches a place through the repository in a coroutine
 * and pushes each outcome into resultData as a PlaceDetailViewResult. Each result is folded into
 * the previous PlaceDetailViewState, which starts from the default state, and is exposed as
 * stateData, while one-off navigation requests go out on effectData. reloadPlace repeats the fetch
 * for the place already held in state, and the favourites widget model is refreshed once when the
 * view model is created.
 */
package pl.norririo.treespot.guideModel.place.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceDetailRepository
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

class PlaceDetailViewModel(
    private val appPlaceRepository: AppPlaceDetailRepository,
    favouritesRepository: FavouritesRepository,
) : BaseCoroutineViewModel() {


    var wasAudioInitialized = false
    private val functionBlock = LoggingFunctionBlock()

    private val resultData = MutableLiveData<PlaceDetailViewResult>()

    private val mutableStateData = MediatorLiveData<PlaceDetailViewState>()
    val stateData: LiveData<PlaceDetailViewState> = mutableStateData

    private val mutableEffectData = MutableLiveData<LifecycledObject<PlaceDetailViewEffect>>()
    val effectData: LiveData<LifecycledObject<PlaceDetailViewEffect>> = mutableEffectData

    val favouritesWidgetModel = FavouritesWidgetModel(
        favouritesRepository,
        this)


    init {
        // Each new result is passed with the last state to mapResultToViewState, so display flags
        // change while placeDetail carries over unless the result replaces it.
        mutableStateData.scanMap(PlaceDetailViewState(), resultData, ::mapResultToViewState)


        // Runs in the view model's coroutine scope alongside any place load, so favourites may
        // arrive before or after the place detail.
        launch {
            favouritesWidgetModel.refreshFavourites()
        }
    }

    private fun mapResultToViewState(
        lastState: PlaceDetailViewState,
        result: PlaceDetailViewResult,
    ): PlaceDetailViewState = result.toViewState(lastState)


    fun loadPlace(
        itemId: ItemId,
    ) {
        // Guarded by functionBlock under this method's name; reloadPlace calls load directly and
        // so bypasses this guard.
        functionBlock.executeOnce(::loadPlace.name) {
            load(itemId)
        }
    }

    private fun load(itemId: ItemId) {
        // Set synchronously before the coroutine starts, so observers see the loading state before
        // the request runs.
        resultData.value = PlaceDetailViewResult.LoadingStarted
        launch {
            try {
                val detail =
                    appPlaceRepository.getPlaceDetail(
                        itemId,
                    )
                // Replaces the whole place detail in state and recomputes the distance and
                // related-trip flags from it.
                resultData.changeValue(PlaceDetailViewResult.OnPlaceLoaded(detail))

            } catch (t: Throwable) {
                t.printStackTrace()
                // Any failure becomes ErrorOccured, which clears the loading and success flags and
                // sets showError; placeDetail from an earlier load is kept.
                resultData.changeValue(PlaceDetailViewResult.ErrorOccured(RequestFailure(t)))
            }
        }
    }

    internal fun reloadPlace(
    ) {
        // Null when no place has loaded yet, in which case the reload does nothing.
        val id = mutableStateData.value?.placeDetail?.place?.id

        id?.also(::load)
    }


    fun navigateToCumulativeMap(itemId: ItemId) {

        // The map animates to places and loads only the place that matches itemId.
        val policy = CumulativeMapPolicy(
            animatePolicy = CumulativeMapAnimatePolicy.ToPlaces(
                0, 14.0, false
            ),
            loadPolicy = CumulativeMapLoadPolicy.Places(ItemModifier.Id(itemId))
        )

        // Sent as an event on effectData instead of into the state, so opening the map is not part
        // of the screen state.
        mutableEffectData.postEvent(PlaceDetailViewEffect.OpenCumulativeMap(policy))
    }


}
