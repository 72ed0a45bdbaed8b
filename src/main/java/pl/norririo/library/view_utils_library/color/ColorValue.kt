package pl.norririo.library.view_utils_library.color

import android.content.res.ColorStateList
import androidx.annotation.ColorInt

/** A colour as an ARGB value. */
interface ColorValue {
    @get:ColorInt
    val colorValue: Int
}

fun ColorValue.toColorStateList(): ColorStateList = ColorStateList.valueOf(colorValue)
