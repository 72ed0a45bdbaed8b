/*
 * Arranges puzzle tiles in a fixed three-column grid whose size comes from the width alone. It
 * swaps two tiles when a touch starts on one and lifts on another. Tiles don't follow the finger:
 * the swap happens on release and reorders the children, which also changes where they are laid
 * out.
 */
package pl.norririo.framework.treespot_quest_framework.custom_fragment.puzzle

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/**
 * Lays its tiles out in rows of [COLUMNS] square cells; a tile dragged onto another swaps places
 * with it, and the listener gets the new order. A disabled grid takes no moves.
 */
class QuestDraggableGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    private var listener: OnRearrangeListener? = null
    private var dragged: View? = null

    fun setOnRearrangeListener(l: OnRearrangeListener) {
        listener = l
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val cell = width / COLUMNS
        children.forEach { it.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY)) }
        // The height ignores heightMeasureSpec: a width of 900 with 7 tiles gives 300-px cells and
        // 3 rows, so 900 px.
        setMeasuredDimension(width, cell * ((childCount + COLUMNS - 1) / COLUMNS))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val cell = (r - l) / COLUMNS
        children.forEachIndexed { index, child ->
            val left = index % COLUMNS * cell
            val top = index / COLUMNS * cell
            child.layout(left, top, left + cell, top + cell)
        }
    }

    /**
     * An enabled grid takes every touch away from its tiles.
     */
    override fun onInterceptTouchEvent(event: MotionEvent) = isEnabled

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> dragged = tileAt(event)
            MotionEvent.ACTION_UP -> {
                val from = dragged ?: return true
                dragged = null
                // Lifting off every tile, or on the dragged tile itself, changes nothing.
                val to = tileAt(event)?.takeIf { it != from } ?: return true
                val fromIndex = indexOfChild(from)
                val toIndex = indexOfChild(to)
                // Both indexes are taken before any removal, and removing and re-adding in this
                // order swaps the two tiles: in [A, B, C], A dropped on C gives [C, B, A].
                removeView(from)
                addView(from, toIndex)
                removeView(to)
                addView(to, fromIndex)
                listener?.onRearrange(children.toList())
            }
            MotionEvent.ACTION_CANCEL -> dragged = null
        }
        return true
    }

    private fun tileAt(event: MotionEvent): View? =
        children.firstOrNull { event.x >= it.left && event.x < it.right && event.y >= it.top && event.y < it.bottom }

    private companion object {
        const val COLUMNS = 3
    }
}
