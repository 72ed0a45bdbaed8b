package pl.norririo.library.view_utils_library.insets

import android.view.View
import androidx.lifecycle.LiveData

/**
 * The window insets that reach [view], updated each time they are applied. The view still
 * applies them itself, as it would without this listener.
 */
class ViewInsetsProvider(view: View) : LiveData<Insets>() {
    init {
        view.setOnApplyWindowInsetsListener { target, insets ->
            @Suppress("DEPRECATION")
            value = Insets(insets.systemWindowInsetTop)
            target.onApplyWindowInsets(insets)
        }
        view.requestApplyInsets()
    }
}
