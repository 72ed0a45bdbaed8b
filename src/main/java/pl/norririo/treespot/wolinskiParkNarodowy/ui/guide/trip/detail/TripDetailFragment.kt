package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.trip.detail

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.library.navigationEngine.navigation.NavigationTypes
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.longToast
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.views.bottomSheet.getBottomSheetBehavior
import pl.norririo.treespot.commonMap.BaseMapFragment
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideModel.trip.detail.TripDetailFeatureViewEffect
import pl.norririo.treespot.guideModel.trip.detail.TripDetailFeatureViewModel
import pl.norririo.treespot.guideModel.trip.detail.content.TripContentViewModel
import pl.norririo.treespot.guideModel.trip.detail.content.TripDetailPort
import pl.norririo.treespot.guideModel.trip.detail.map.TripMapViewEffect
import pl.norririo.treespot.guideModel.trip.detail.map.TripMapViewModel
import pl.norririo.treespot.guideModel.trip.detail.map.TripMapViewState
import pl.norririo.treespot.guideUi.trip.detail.BackgroundCreator
import pl.norririo.treespot.wolinskiParkNarodowy.R
import pl.norririo.treespot.wolinskiParkNarodowy.databinding.FragmentNavigationBinding
import pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.trip.detail.navigation.NavigationCommandsAdapter

/**
 * A trip: its trace and places on the map, its content panel in the bottom sheet, and the
 * navigation along it, one command a page, over the map.
 */
class TripDetailFragment : BaseMapFragment(), TripDetailPort {

    override val baseMapLayoutId = R.layout.fragment_trip_detail

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    // All three live in the store of the trip detail graph, shared with the content panel.
    private val viewModel: TripDetailFeatureViewModel by createViewModelLazy(
        TripDetailFeatureViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_trip_detail).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )
    private val mapViewModel: TripMapViewModel by createViewModelLazy(
        TripMapViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_trip_detail).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )
    private val contentViewModel: TripContentViewModel by createViewModelLazy(
        TripContentViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_trip_detail).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )
    private lateinit var navigationBinding: FragmentNavigationBinding
    private var navigation: Navigation? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.load(arguments?.getItemId()!!)
        viewModel.viewEffectData.observeEvent(viewLifecycleOwner, ::resolveEffect)
        mapViewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderMap)
        mapViewModel.viewEffectData.observeEvent(viewLifecycleOwner) { effect ->
            if (effect is TripMapViewEffect.SelectedCommand) effect.landmark?.let { mapView.moveCamera(it.position.toMapPoint(), 16.0) }
        }
        mapViewModel.cameraViewEffectData.observeEvent(viewLifecycleOwner) { showWholeTrip() }
        mapView.setOnMarkerClickListener { marker -> (marker.tag as? AppPlace)?.let { startPlaceDetail(it.id) } }

        view.findViewById<View>(R.id.sliding).getBottomSheetBehavior().addBottomSheetCallback(
            TripSlideCallback(view as ViewGroup, BackgroundCreator(requireContext())) { state ->
                if (state == BottomSheetBehavior.STATE_COLLAPSED) contentViewModel.scrollUp()
            }
        )
        navigationBinding = FragmentNavigationBinding.bind(view.findViewById(R.id.trip_navigation_pager))
        navigationBinding.commandsPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = selectCommand(position)
        })
        view.findViewById<View>(R.id.navigation_reverse).setOnClickListener { viewModel.reverseNavigation(NavigationTypes.foot) }
        view.findViewById<View>(R.id.navigation_stop).setOnClickListener { viewModel.stopNavigation() }
    }

    private fun resolveEffect(effect: TripDetailFeatureViewEffect) {
        when (effect) {
            is TripDetailFeatureViewEffect.DetailLoaded -> with(effect.tripDetail) {
                mapViewModel.onMapContentLoaded(places, effect.traceStyle, tripTrace.trace, dip(32))
                contentViewModel.onContentLoaded(trip, description, photos.map { it.photo }, places, isInFavourites)
            }
            is TripDetailFeatureViewEffect.NavigateByGoogle -> requireContext().startGoogleMapNavigation(effect.tripPosition)
            is TripDetailFeatureViewEffect.StartNavigation -> showNavigation(effect.navigation)
            TripDetailFeatureViewEffect.CannotNavigate -> longToast(R.string.cannot_navigate)
            TripDetailFeatureViewEffect.StopNavigation -> {
                navigation = null
                requireView().findViewById<View>(R.id.trip_navigation).hideView()
                mapViewModel.resetCamera()
            }
            // Nothing on this screen asks for the gallery or the user's location.
            else -> Unit
        }
    }

    private fun renderMap(state: TripMapViewState) = with(mapView) {
        clear()
        state.tripTrace.forEach { segment ->
            addLine(
                segment.points.map { it.toMapPoint() },
                state.traceStyle?.color?.colorValue ?: Color.RED,
                state.traceStyle?.width ?: 5f,
                state.traceStyle?.lineType == LineType.DASHED
            )
        }
        state.tripPlaces.filter { it.hasPosition }.forEach { addMarker(it.position.toMapPoint(), it.name, it) }
        showWholeTrip()
    }

    /** Fits the camera to the trace and the places; stays where it is when there is neither. */
    private fun showWholeTrip() {
        val state = mapViewModel.stateData.value ?: return
        val points = state.tripTrace.flatMap { it.points } + state.tripPlaces.filter { it.hasPosition }.map { it.position }
        if (points.isEmpty()) return
        mapView.moveCamera(points.fold(LatLngBounds.builder()) { bounds, point -> bounds.include(point.toMapPoint()) }.build(), dip(32))
    }

    private fun showNavigation(navigation: Navigation) {
        this.navigation = navigation
        requireView().findViewById<View>(R.id.trip_navigation).showView()
        navigationBinding.commandsPager.adapter = NavigationCommandsAdapter(navigation)
        selectCommand(0)
    }

    private fun selectCommand(position: Int) {
        val landmarks = navigation?.landmarks ?: return
        navigationBinding.indicatorLayout.show(position, landmarks.size)
        mapViewModel.onCurrentCommandSelected(landmarks[position])
    }

    private fun LatLngAlt.toMapPoint() = LatLng(latitude, longitude)

    // region TripDetailPort
    override fun startPlaceDetail(itemId: ItemId) {
        appNavigationProvider.appNavigation.openPlaceDetail(itemId)
    }

    override fun navigateByGoogle() {
        viewModel.tryToNavigateByGoogle()
    }

    override fun navigateOnTrip() {
        viewModel.startNavigation()
    }
    // endregion
}
