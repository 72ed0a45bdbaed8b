package pl.norririo.library.view_utils_library

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment

@ColorInt
fun Context.loadColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/** The colour that the theme gives [attr], whether the attribute holds a colour or a colour resource. */
@ColorInt
fun Context.loadColorAttr(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) loadColor(value.resourceId) else value.data
}

@ColorInt
fun Fragment.loadColorAttr(@AttrRes attr: Int): Int = requireContext().loadColorAttr(attr)

/** The colour with its alpha replaced by [alpha] (0 to 255). */
@ColorInt
fun Int.setAlphaOnColor(alpha: Int): Int = ColorUtils.setAlphaComponent(this, alpha)

fun setBackgroundColor(view: View, @ColorInt color: Int) = view.setBackgroundColor(color)

fun setTextColor(view: TextView, @ColorInt color: Int) = view.setTextColor(color)
