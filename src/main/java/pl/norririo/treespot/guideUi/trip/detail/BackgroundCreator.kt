package pl.norririo.treespot.guideUi.trip.detail

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.loadColorAttr
import pl.norririo.treespot.guideUi.R

/**
 * The background of the trip's sliding panel: its top corners are round while the panel is
 * collapsed or hidden and straighten as it opens, square when fully expanded.
 */
class BackgroundCreator(context: Context) {

    private val color = context.loadColorAttr(R.attr.colorSurface)
    private val radius = context.dip(16).toFloat()

    /** [offset] is the panel's slide offset: -1 hidden, 0 collapsed, 1 expanded. */
    fun onNewOffset(offset: Float): Drawable {
        val corner = radius * (1f - offset.coerceIn(0f, 1f))
        return GradientDrawable().apply {
            setColor(color)
            cornerRadii = floatArrayOf(corner, corner, corner, corner, 0f, 0f, 0f, 0f)
        }
    }
}
