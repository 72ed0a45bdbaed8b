/*
 * Wraps a raw ARGB int as a ColorValue, or reads one from a colour resource through a context.
 */
package pl.norririo.library.view_utils_library.color

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

data class IntegerColor(@ColorInt override val colorValue: Int) : ColorValue

fun loadIntegerColor(context: Context, @ColorRes id: Int): IntegerColor =
    IntegerColor(ContextCompat.getColor(context, id))
