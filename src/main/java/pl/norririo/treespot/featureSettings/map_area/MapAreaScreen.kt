/*
 * Opens a full-screen map dialog in which the user frames the area of the offline map.
 * MapAreaScreen puts the zoom range into the dialog's arguments bundle, because a DialogFragment
 * that the system recreates gets back only its arguments, not constructor values. The dialog reads
 * those arguments in onViewCreated. It shares OfflineMapViewModel with its activity: it asks for
 * the bounds of the guide's places to place the camera, and on download it hands over the visible
 * bounds with the same zoom range and then closes.
 */
package pl.norririo.treespot.featureSettings.map_area

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import org.koin.android.viewmodel.ext.android.sharedViewModel
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.featureSettings.R
import pl.norririo.treespot.featureSettings.viewModels.OfflineMapViewModel

/** Lets the user pick the offline map's area on the map, seen at zooms [minZoom] to [maxZoom]. */
class MapAreaScreen(private val minZoom: Int, private val maxZoom: Int) {
    fun start(activity: FragmentActivity) {
        // The dialog is added under TAG, so the fragment manager can find it by that tag.
        MapAreaDialog().apply { arguments = bundleOf(MIN_ZOOM to minZoom, MAX_ZOOM to maxZoom) }
            .show(activity.supportFragmentManager, MapAreaDialog.TAG)
    }
}

/**
 * These are the keys of the argument bundle, used both when writing and when reading it.
 */
private const val MIN_ZOOM = "minZoom"
private const val MAX_ZOOM = "maxZoom"

/**
 * The map, first over the guide's places; "download" hands the area in view to the activity's
 * OfflineMapViewModel, which shows the download on the settings screen.
 */
class MapAreaDialog : DialogFragment() {

    /**
     * The view model is scoped to the host activity, so the download started here outlives the
     * dismissed dialog.
     */
    private val viewModel by sharedViewModel<OfflineMapViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_map_area, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getInt returns 0 for a missing key, so the dialog relies on the bundle that start fills
        // in.
        val minZoom = requireArguments().getInt(MIN_ZOOM)
        val maxZoom = requireArguments().getInt(MAX_ZOOM)
        val mapView = view.findViewById<ControlledMapView>(R.id.map_view)
        mapView.tileUrl = AppConstants.mapTileUrl
        mapView.minZoom = minZoom.toDouble()
        mapView.maxZoom = maxZoom.toDouble()
        // The query waits until the view is started and is cancelled along with the view's
        // lifecycle. When no place has a position, the result is null and the camera is not moved.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.placesArea()?.let { mapView.moveCamera(it, dip(16)) }
        }
        view.findViewById<View>(R.id.map_area_download).onClick {
            // The bounds are read at the moment of the click, so the area is exactly what the user
            // framed last.
            viewModel.downloadArea(mapView.getVisibleBounds(), minZoom, maxZoom)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart, once the dialog's window exists, and stretches the dialog over the
        // whole screen instead of its wrapped size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {
        const val TAG = "map_area"
    }
}
