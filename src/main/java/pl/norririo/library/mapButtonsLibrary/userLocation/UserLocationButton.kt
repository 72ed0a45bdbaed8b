package pl.norririo.library.mapButtonsLibrary.userLocation

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.children
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.android.gms.maps.model.LatLng
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView

/**
 * The map's "my location" button: a click asks [UserLocationViewModel] for the user's position;
 * the button is shown activated once a position is known, and the map beside it shows that
 * position and moves its camera there.
 */
class UserLocationButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageButton(context, attrs) {

    init {
        if (drawable == null) setImageResource(android.R.drawable.ic_menu_mylocation)
    }

    fun prepareUserLocationButton(viewModel: UserLocationViewModel) {
        setOnClickListener { viewModel.prepareUserLocationPosition() }
        findViewTreeLifecycleOwner()?.let { owner ->
            viewModel.locationData.observe(owner) { location ->
                isActivated = true
                val position = LatLng(location.latitude, location.longitude)
                generateSequence(parent as? ViewGroup) { it.parent as? ViewGroup }
                    .flatMap { it.children }
                    .firstNotNullOfOrNull { it as? ControlledMapView }
                    ?.run {
                        userLocation = position
                        moveCamera(position, maxOf(zoom, 15.0))
                    }
            }
        }
    }
}
