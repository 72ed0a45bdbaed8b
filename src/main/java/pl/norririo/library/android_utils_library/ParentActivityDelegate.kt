/*
 * Supplies the fragment's host activity, cast to T, as the value that BaseParentDelegate extracts.
 */
package pl.norririo.library.android_utils_library

import androidx.fragment.app.Fragment

class ParentActivityDelegate<T> : BaseParentDelegate<T>() {
    /**
     * T is erased, so a wrong activity type fails only where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun extractValue(fragment: Fragment): T = fragment.activity as T
}
