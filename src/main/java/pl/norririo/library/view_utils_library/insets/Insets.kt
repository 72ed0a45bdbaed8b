package pl.norririo.library.view_utils_library.insets

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/** The system window insets, in pixels. */
data class Insets(val systemWindowInsetTop: Int)

/** Something, usually the activity, that tells the current window insets. */
interface InsetsProvider {
    val insetsLiveData: LiveData<Insets>
}

/** The insets of the fragment's activity, which must be an [InsetsProvider]. */
val Fragment.activityInsets: LiveData<Insets>
    get() = (requireActivity() as InsetsProvider).insetsLiveData
