package pl.norririo.library.android_utils_library

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Hands a fragment's parent (a fragment or the activity) to a property as the interface T.
 */
abstract class BaseParentDelegate<T> : ReadOnlyProperty<Fragment, T> {
    abstract fun extractValue(fragment: Fragment): T

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = extractValue(thisRef)
}

/**
 * Every call builds a new delegate; no state is shared between properties.
 */
fun <T> Fragment.activityPort(): ParentActivityDelegate<T> {
    return ParentActivityDelegate()
}

fun <T> Fragment.parentFragmentPort(generations: Int = 1): ParentFragmentDelegate<T> {
    return ParentFragmentDelegate(generations)
}
