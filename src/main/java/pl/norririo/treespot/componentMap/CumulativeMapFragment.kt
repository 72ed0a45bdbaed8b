/*
 * Sets up the map once the view state is restored. It reads the optional policy from the
 * arguments, wires the location button, the layer button and marker clicks, observes the place
 * list view model and asks it to load places. Each new state clears the map, adds a marker for
 * each place with a position, tagged with that place, and fits the camera around those markers.
 */
package pl.norririo.treespot.componentMap

import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import org.koin.android.viewmodel.ext.android.sharedViewModel
import org.koin.android.viewmodel.ext.android.viewModel
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.mvvm.architecture.liveData.state.observeStateSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.treespot.commonMap.BaseMapFragment
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.componentMap.databinding.FragmentCumulativeMapBinding
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideModel.place.list.PlaceListViewModel

/**
 * The map of guide places: shows the places that the [CumulativeMapPolicy] under [MAP_POLICY]
 * names (all places without one), moves the camera onto them and opens a place from its marker.
 */
class CumulativeMapFragment : BaseMapFragment() {

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    private val viewModel: PlaceListViewModel by viewModel()
    private val userLocationViewModel: UserLocationViewModel by sharedViewModel()

    override val baseMapLayoutId: Int
        get() = R.layout.fragment_cumulative_map

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Null when no policy was passed; then the default camera move below is used and no load
        // modifier is given.
        val policy = arguments?.getParcelable<CumulativeMapPolicy>(MAP_POLICY)
        val binding = FragmentCumulativeMapBinding.bind(requireView())
        binding.locationButton.prepareUserLocationButton(userLocationViewModel)
        binding.mapLayerButton.setOnClickListener { toggleTileLayer() }
        // The cast relies on showPlaces tagging every marker with its AppPlace.
        mapView.setOnMarkerClickListener { marker ->
            appNavigationProvider.appNavigation.openPlaceDetail((marker.tag as AppPlace).id)
        }
        // Without a policy, the camera fits the places with 48 dp of padding and zooms in no
        // further than 14.
        viewModel.stateData.observeStateSkipNull(viewLifecycleOwner) { state ->
            showPlaces(state.places, policy?.animatePolicy ?: CumulativeMapAnimatePolicy.ToPlaces(dip(48), 14.0, false))
        }
        // Only a Places load policy adds its modifier; any other policy, or none, loads with an
        // empty list.
        viewModel.loadPlaces(listOfNotNull((policy?.loadPolicy as? CumulativeMapLoadPolicy.Places)?.modifier))
    }

    private fun showPlaces(places: List<AppPlace>, animatePolicy: CumulativeMapAnimatePolicy) {
        // Old markers go first, so a new state replaces the markers rather than adding to them.
        mapView.clear()
        val positions = places.filter { it.hasPosition }.map { place ->
            mapView.addMarker(LatLng(place.position.latitude, place.position.longitude), place.name, place).position
        }
        // LatLngBounds.builder().build() throws when no point was included, so when no place has a
        // position the camera stays where it is.
        if (positions.isEmpty()) return
        when (animatePolicy) {
            is CumulativeMapAnimatePolicy.ToPlaces -> mapView.moveCamera(
                positions.fold(LatLngBounds.builder()) { bounds, position -> bounds.include(position) }.build(),
                animatePolicy.padding,
                animatePolicy.maxZoom
            )
        }
    }

    companion object {
        const val MAP_POLICY = "cumulativeMapPolicy"
    }
}
