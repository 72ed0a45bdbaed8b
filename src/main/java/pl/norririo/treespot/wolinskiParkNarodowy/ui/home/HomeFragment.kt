/*
 * Builds the home screen of the park guide, with a panorama header, a bottom sheet with an arrow
 * that tracks its slide, and a global search overlay. The shared HomeViewModel holds the search
 * visibility flag, the panorama events and the last decoded panorama drawable. The fragment
 * watches those streams and updates its views to match. Search queries go from the search view to
 * the view model, and the results go back to the view. Taps on results, panorama clouds and
 * shortcut or recommendation items are all turned into calls on the AppNavigation taken from the
 * parent activity.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.home

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.collect
import org.koin.android.viewmodel.ext.android.sharedViewModel
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.globalSearchUiLibrary.DefaultGlobalSearchView
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.panorama_view.PanoramaView
import pl.norririo.library.panorama_view.StatusListener
import pl.norririo.library.panorama_view.model.Marker
import pl.norririo.library.panorama_view.viewer.cloudCreator.BaseCloudCreator
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.view_utils_library.fadeIn
import pl.norririo.library.view_utils_library.fadeOut
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.toast
import pl.norririo.library.view_utils_library.views.bottomSheet.collapseSheet
import pl.norririo.library.view_utils_library.views.bottomSheet.getBottomSheetBehavior
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.screenSearch.SearchResultScreen
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.search.result.SearchResultArticle
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip
import pl.norririo.treespot.guideModel.article.recommended.RecommendedArticlesPort
import pl.norririo.treespot.guideModel.place.recommended.RecommendedPlaceListPort
import pl.norririo.treespot.guideModel.trip.recommended.RecommendedTripListPort
import pl.norririo.treespot.questCommon.search.result.SearchResultQuest
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader
import pl.norririo.treespot.wolinskiParkNarodowy.R
import pl.norririo.treespot.wolinskiParkNarodowy.navigation.destinationCreator.QuestDetailDestinationCreator
import pl.norririo.treespot.wolinskiParkNarodowy.ui.home.shortcuts.ShortcutsPort

/**
 * Implements the port interfaces so that the recommendation and shortcut sections can ask this
 * fragment to navigate. Each port method only forwards to one AppNavigation call.
 */
class HomeFragment : Fragment(R.layout.fragment_home),
    RecommendedPlaceListPort,
    ShortcutsPort,
    RecommendedTripListPort,
    RecommendedArticlesPort {

    /**
     * Koin's sharedViewModel scopes this to the activity, so the search flag and cachedDrawable
     * outlive a recreated fragment view.
     */
    private val viewModel by sharedViewModel<HomeViewModel>()

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    /**
     * A getter, so the provider is asked again on every navigation call rather than caching one
     * AppNavigation.
     */
    private val navigation: AppNavigation get() = appNavigationProvider.appNavigation

    /**
     * All wiring happens here, after the view exists and its saved state is applied, and is tied
     * to viewLifecycleOwner. A new view gets fresh observers, listeners and a fresh back callback.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        LocationCacheLoader.loadWithoutPermission()
        setupSearch()
        setupArrowAnimation()

        // true means search is open: the search view fades in, the open button hides and the sheet
        // collapses so it does not cover the results. false reverses this, and the search view is
        // hidden once its fade ends.
        viewModel.searchStateData.observeSkipNull(viewLifecycleOwner) {
            if (it) {
                requireView().findViewById<DefaultGlobalSearchView>(R.id.home_global_search)
                    .fadeIn()
                requireView().findViewById<ImageView>(R.id.open_search).hideView()
                sheetBehavior.collapseSheet()
            } else {
                requireView().findViewById<DefaultGlobalSearchView>(R.id.home_global_search)
                    .fadeOut(hideOnEnd = true)
                requireView().findViewById<ImageView>(R.id.open_search).showView()
            }
        }
        // Each panorama effect from the view model rebuilds the panorama view's image and markers.
        viewModel.panoramaEvent.observeEvent(viewLifecycleOwner) {
            setupPanorama(it)
        }

        requireView().findViewById<ImageView>(R.id.open_search).onClick {
            // Only toggles the view model flag; the searchStateData observer above does the actual
            // showing and hiding.
            viewModel.changeSearchState()
        }
        requireView().findViewById<ImageView>(R.id.open_settings).onClick {
            navigation.openSettings()
        }
        // Back closes an open search first, otherwise it is passed on to the activity
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (viewModel.searchStateData.value == true) {
                viewModel.changeSearchState()
            } else {
                // The callback must be removed before the dispatcher is called again. While it
                // stays enabled, onBackPressed would deliver the press straight back to this block
                // instead of to the activity.
                remove()
                requireActivity().onBackPressed()
            }
        }
    }

    private fun setupSearch() {
        // Queries are collected one after another. A new query is handled only after getResult has
        // returned and its results have been submitted for the previous one.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            requireView().findViewById<DefaultGlobalSearchView>(R.id.home_global_search)
                .getQueryFlow()
                .collect { query ->
                    val results = viewModel.getResult(query)
                    requireView().findViewById<DefaultGlobalSearchView>(R.id.home_global_search)
                        .submitResults(results)
                }
        }.also {
            requireView().findViewById<DefaultGlobalSearchView>(R.id.home_global_search)
                .setOnResultSelected {
                    // Picks the screen from the result's type. Quests go through a destination
                    // creator, while the other item types use dedicated open methods that take the
                    // id.
                    when (it) {
                        is SearchResultPlace -> navigation.openPlaceDetail(it.id)
                        is SearchResultTrip -> navigation.openTripDetail(it.id)
                        is SearchResultQuest -> navigation.navigateWithCreator(
                            QuestDetailDestinationCreator(it.id)
                        )
                        is SearchResultArticle -> navigation.openArticleDetail(it.id)
                        is SearchResultScreen -> when (it) {
                            is SearchResultScreen.Settings -> navigation.openSettings()
                            is SearchResultScreen.Articles -> navigation.openInformation()
                            is SearchResultScreen.Quests -> navigation.openQuest()
                            is SearchResultScreen.Places -> navigation.openPlaces()
                            is SearchResultScreen.Trips -> navigation.openTrips()
                            is SearchResultScreen.Favourite -> navigation.openFavourites()
                        }
                    }
                }
            requireView().findViewById<DefaultGlobalSearchView>(R.id.home_global_search)
                .setOnQueryConfirmed {
                    // Confirming a query only shows a toast with its text; it does not navigate.
                    toast("Query confirmed $it")
                }
        }
    }

    /**
     * Starts from the drawable kept by the last successful load, so the view has an image before
     * the new one is ready. The sphere model is also set before any image.
     */
    private fun setupPanorama(viewEffect: HomePanoramaViewEffect) {
        requireView().findViewById<PanoramaView>(R.id.panorama_view).setDrawable(
            viewModel.cachedDrawable
        )
        requireView().findViewById<PanoramaView>(R.id.panorama_view).setObjectResource(
            resId = R.raw.sphere
        )
        when (viewEffect) {
            is HomePanoramaViewEffect.PanoramaLoaded -> {
                requireView().findViewById<PanoramaView>(R.id.panorama_view)
                    .setImage(
                        image = viewEffect.photo,
                        viewCreator = BaseCloudCreator(context),
                        statusListener = object :
                            StatusListener {
                            // Keeps the loaded drawable in the activity-scoped view model so a
                            // recreated view can show it at once.
                            override fun onSuccess(drawable: Drawable) {
                                viewModel.cachedDrawable = drawable
                            }

                            // A failed load falls back to the bundled intro panorama, with no
                            // status listener, so the fallback's outcome is not cached.
                            override fun onError() {
                                requireView().findViewById<PanoramaView>(R.id.panorama_view).setImage(
                                    Photo.Resource(R.raw.intro_panorama),
                                    viewCreator = BaseCloudCreator(context)
                                )
                            }
                        })

                // Content may be null. Then north is 0f and no markers are set, although the image
                // still loads.
                val content = viewEffect.panoramaContent

                requireView().findViewById<PanoramaView>(R.id.panorama_view)
                    .setMarkers(
                        north = content?.northOffset?.toFloat() ?: 0f,
                        markers = content?.markers?.map {
                            // Item ids are stored as raw values. A marker without an item id is
                            // kept but does nothing when tapped (see the cloud click handler).
                            Marker(
                                name = it.name,
                                x = it.x,
                                y = it.y,
                                itemId = it.itemId?.rawValue
                            )
                        } ?: emptyList()
                    )
            }
            // The same bundled fallback as onError, used when the view model reports the panorama
            // failed outright.
            HomePanoramaViewEffect.PanoramaFailure ->
                requireView().findViewById<PanoramaView>(R.id.panorama_view)
                    .setImage(
                        Photo.Resource(R.raw.intro_panorama),
                        viewCreator = BaseCloudCreator(context)
                    )
        }
        requireView().findViewById<PanoramaView>(R.id.panorama_view)
            .setOnCloudClick { rawMarker ->
                rawMarker.itemId?.let {
                    // Every marker with an id is opened as a place detail, whatever kind of item
                    // the id refers to.
                    appNavigationProvider.appNavigation.openPlaceDetail(
                        ItemId(it)
                    )
                }
            }
    }

    private fun setupArrowAnimation() {
        requireView().findViewById<FrameLayout>(
            R.id.sliding
        ).getBottomSheetBehavior().apply {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                // Rotation is 180 × (1 − slideOffset). Collapsed (offset 0) gives 180°, half open
                // (0.5) gives 90° and expanded (1) gives 0°, so the arrow turns as the sheet
                // moves.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    requireView().findViewById<ImageView>(R.id.scroll_arrow)
                        .rotation = 180f * (1f - slideOffset)
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) = Unit

            })
        }.also { setButtonRotation(it.state) }
    }

    private fun setButtonRotation(state: Int) {
        when (state) {
            // Gives 180° for collapsed, which matches onSlide at offset 0. Every other state gives
            // 0°.
            BottomSheetBehavior.STATE_COLLAPSED -> 180f
            else -> 0f
        }.also { requireView().findViewById<ImageView>(R.id.scroll_arrow).rotation = it }
    }

    /**
     * Looked up on every access. BottomSheetBehavior.from throws if R.id.sliding is not a
     * CoordinatorLayout child with a BottomSheetBehavior.
     */
    private val sheetBehavior
        get() =
            BottomSheetBehavior.from(requireView().findViewById<FrameLayout>(R.id.sliding))

    // region RecommendedPlaceListPort
    override fun navigateToPlaceDetail(placeId: ItemId) {
        navigation.openPlaceDetail(placeId)
    }
    // endregion

    // region RecommendedTripListPort, RecommendedArticlesPort
    override fun navigateToTripDetail(tripId: ItemId) {
        navigation.openTripDetail(tripId)
    }


    override fun startArticleDetail(itemId: ItemId) {
        navigation.openArticleDetail(itemId)
    }
// endregion

    // region ShortcutsPort
    override fun openArticles() {
        // The shortcut named articles opens the information screen, the same target as the
        // Articles search result.
        navigation.openInformation()
    }

    override fun openPlaces() {
        navigation.openPlaces()
    }

    override fun openTrips() {
        navigation.openTrips()
    }

    override fun openFavourites() {
        navigation.openFavourites()
    }

    override fun openQrFinder() {
        // The QR finder shortcut maps to AppNavigation.openQr.
        navigation.openQr()
    }

    override fun openQuest() {
        navigation.openQuest()
    }

    override fun openMap() {
        navigation.openMap()
    }

    override fun openReportProblem() {
        // Report problem shortcut maps to openReportFix.
        navigation.openReportFix()
    }

    override fun openWeather() {
        navigation.openWeather()
    }

    override fun openPanoramas() {
        navigation.openPanoramas()
    }

    override fun openEncyclopedia() {
        navigation.openEncyclopedia()
    }

    override fun openAboutApp() {
        // The last ShortcutsPort method. Like the others, it holds no state and only delegates.
        navigation.openAboutApp()
    }
    // endregion

}
