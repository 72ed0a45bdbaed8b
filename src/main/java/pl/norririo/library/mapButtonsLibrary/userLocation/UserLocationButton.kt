package pl.norririo.library.mapButtonsLibrary.userLocation

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * The map's "my location" button: a click asks [UserLocationViewModel] for the user's position;
 * the button is shown activated once a position is known.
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
            viewModel.locationData.observe(owner) { isActivated = true }
        }
    }
}
