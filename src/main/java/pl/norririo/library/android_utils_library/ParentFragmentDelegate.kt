/*
 * Lets a fragment property resolve to the ancestor fragment a set number of parent levels above
 * it, cast to T; for example, 1 gives the direct parent and 2 the grandparent.
 */
package pl.norririo.library.android_utils_library

import androidx.fragment.app.Fragment

class ParentFragmentDelegate<T>(val generations: Int = 1): BaseParentDelegate<T>() {
    init {
        // A count of 0 or less fails here with IllegalStateException when the delegate is built,
        // not on first read.
        check(generations >= 1) { "Generations cannot be lower than 1" }
    }
    override fun extractValue(fragment: Fragment): T {
        // Walks up the parent chain one level per generation
        var parentFragment: Fragment? = fragment
        for (fragmentNumber in 0 until generations) {
            parentFragment = parentFragment?.parentFragment
        }
        return parentFragment as T
    }
}
