package pl.norririo.library.android_utils_library

import androidx.fragment.app.Fragment

/**
 * Every call builds a new delegate; no state is shared between properties.
 */
fun <T> Fragment.activityPort(): ParentActivityDelegate<T> {
    return ParentActivityDelegate()
}

fun <T> Fragment.parentFragmentPort(generations: Int = 1): ParentFragmentDelegate<T> {
    return ParentFragmentDelegate()
}
