package pl.norririo.library.view_utils_library

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment

/** Density-independent pixels to pixels, cut to a whole number. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun View.dip(value: Int): Int = context.dip(value)

fun Fragment.dip(value: Int): Int = requireContext().dip(value)
