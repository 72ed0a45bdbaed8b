package pl.norririo.library.android_utils_library

import androidx.fragment.app.Fragment

/**
 * A lazy value kept for the life of the fragment instance: it is created on first use and is not
 * reset when the view is destroyed, so a lazily inflated binding hands back the same views after
 * the view is recreated.
 */
fun <T> Fragment.lazyFragment(create: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, create)
