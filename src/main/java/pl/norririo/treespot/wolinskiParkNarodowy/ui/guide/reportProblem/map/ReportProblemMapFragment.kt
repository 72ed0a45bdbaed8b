/*
 * Shows a map where tapping a point records it as the problem location and then closes the screen.
 * Once view state is restored, it wires the location button to an activity-scoped view model. It
 * also registers a tap handler that writes the point to ReportProblemContainer before going back.
 * Window insets push the location button below the status bar.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.reportProblem.map

import android.os.Bundle
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.getViewModel

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.view_utils_library.dip
import pl.norririo.treespot.commonMap.BaseMapFragment
import pl.norririo.treespot.wolinskiParkNarodowy.R

class ReportProblemMapFragment : BaseMapFragment() {

    /**
     * The view model is scoped to the hosting activity rather than this fragment, so its state
     * lives as long as the activity does.
     */
    private val userLocationViewModel: UserLocationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<UserLocationViewModel>(owner = { ViewModelOwner.from(requireActivity()) })
    }

    override val baseMapLayoutId: Int
        get() = R.layout.fragment_report_problem_map

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        setupUserLocation()
        mapView.addOnMapClickAction { _, latLng ->
            ReportProblemContainer.setLocation(
                LatLng.create(latLng.latitude, latLng.longitude)
            )
            // Leaves the map once the point is stored.
            requireActivity().onBackPressed()
            false
        }
        requireView().findViewById<ConstraintLayout>(R.id.constraint_layout)
            .setOnApplyWindowInsetsListener { _, insets ->
                requireView().findViewById<UserLocationButton>(R.id.location_button)
                    .updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        // The top margin is the status bar inset plus 32 dp. The insets are
                        // returned unconsumed so that other views still receive them.
                        topMargin = insets.systemWindowInsetTop + dip(32)
                    }
                return@setOnApplyWindowInsetsListener insets
            }
    }

    private fun setupUserLocation() {
        userLocationViewModel.prepareUserLocationPosition()
        val locationButton = requireView().findViewById<UserLocationButton>(R.id.location_button)
        locationButton.prepareUserLocationButton(userLocationViewModel)
    }
}
