package pl.norririo.framework.treespot_quest_framework.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams

/** A panel at the bottom of a screen: hidden, collapsed to its top, or expanded to its whole content. */
class SlidingPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var expanded = false
        private set

    /** Told whether the panel was expanded, each time it is shown. */
    var onSlide: ((Boolean) -> Unit)? = null

    private val collapsedHeight = (COLLAPSED_HEIGHT_DP * resources.displayMetrics.density).toInt()

    fun hide() {
        visibility = GONE
    }

    fun expand() = show(expanded = true)

    fun collapse() = show(expanded = false)

    private fun show(expanded: Boolean) {
        this.expanded = expanded
        visibility = VISIBLE
        updateLayoutParams<ViewGroup.LayoutParams> { height = if (expanded) LayoutParams.WRAP_CONTENT else collapsedHeight }
        onSlide?.invoke(expanded)
    }

    private companion object {
        const val COLLAPSED_HEIGHT_DP = 72
    }
}
