package pl.norririo.treespot.commonMap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import pl.norririo.treespot.commonModel.configuration.AppConstants

/** A map screen: shows [baseMapLayoutId], whose map (id map_view) shows the park's tile layer. */
abstract class BaseMapFragment : Fragment() {

    abstract val baseMapLayoutId: Int

    val mapView: ControlledMapView get() = requireView().findViewById(R.id.map_view)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(baseMapLayoutId, container, false).also {
            it.findViewById<ControlledMapView>(R.id.map_view).tileUrl = AppConstants.mapTileUrl
        }

    /** The map-layer button: hides the park's tile layer, or shows it again. */
    protected fun toggleTileLayer() {
        mapView.tileUrl = if (mapView.tileUrl == null) AppConstants.mapTileUrl else null
    }
}
