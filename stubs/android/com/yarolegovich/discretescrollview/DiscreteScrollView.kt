// Stands in for DiscreteScrollView (com.yarolegovich:discrete-scrollview), which the build does not
// have: a horizontal RecyclerView that snaps one item to the centre, scales items through the given
// transformer and tells its listeners which item is current.
package com.yarolegovich.discretescrollview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

open class DiscreteScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    interface OnItemChangedListener<T : ViewHolder> {
        fun onCurrentItemChanged(viewHolder: T?, adapterPosition: Int)
    }

    private val snapHelper = PagerSnapHelper()
    private val listeners = mutableListOf<OnItemChangedListener<ViewHolder>>()
    private var itemTransformer: DiscreteScrollItemTransformer? = null
    private var slideOnFling = false
    private var currentItem = NO_POSITION

    private val dataObserver = object : AdapterDataObserver() {
        override fun onChanged() {
            // New data starts again at the first item.
            currentItem = NO_POSITION
            scrollToPosition(0)
            post { select(if ((adapter?.itemCount ?: 0) > 0) 0 else NO_POSITION) }
        }
    }

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        snapHelper.attachToRecyclerView(this)
        clipToPadding = false
    }

    /** With false a fling moves one item at most. */
    fun setSlideOnFling(slideOnFling: Boolean) {
        this.slideOnFling = slideOnFling
    }

    fun setItemTransformer(transformer: DiscreteScrollItemTransformer) {
        itemTransformer = transformer
        transformItems()
    }

    fun addOnItemChangedListener(listener: OnItemChangedListener<*>) {
        @Suppress("UNCHECKED_CAST")
        listeners.add(listener as OnItemChangedListener<ViewHolder>)
    }

    fun removeOnItemChangedListener(listener: OnItemChangedListener<*>) {
        listeners.remove(listener)
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        this.adapter?.unregisterAdapterDataObserver(dataObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(dataObserver)
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        if (slideOnFling) return super.fling(velocityX, velocityY)
        val next = (currentItem + Integer.signum(velocityX)).coerceIn(0, (adapter?.itemCount ?: 1) - 1)
        smoothScrollToPosition(next)
        return true
    }

    /** Pads both sides by half the free width, so the first and last items can stand at the centre. */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val child = getChildAt(0) ?: return
        val padding = ((width - child.width) / 2).coerceAtLeast(0)
        if (padding != paddingLeft || padding != paddingRight) {
            setPadding(padding, paddingTop, padding, paddingBottom)
        }
        transformItems()
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        transformItems()
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == SCROLL_STATE_IDLE) {
            val snapView = layoutManager?.let { snapHelper.findSnapView(it) } ?: return
            select(getChildAdapterPosition(snapView))
        }
    }

    /** Makes [position] the current item and tells the listeners when it changed. */
    private fun select(position: Int) {
        transformItems()
        if (position == currentItem) return
        currentItem = position
        val holder = if (position == NO_POSITION) null else findViewHolderForAdapterPosition(position)
        listeners.toList().forEach { it.onCurrentItemChanged(holder, position) }
    }

    /** Gives each child its distance from the centre in item widths, -1..1. */
    private fun transformItems() {
        val transformer = itemTransformer ?: return
        val centre = width / 2f
        for (i in 0 until childCount) {
            val child: View = getChildAt(i)
            val childCentre = (child.left + child.right) / 2f
            val position = if (child.width == 0) 0f else ((childCentre - centre) / child.width).coerceIn(-1f, 1f)
            transformer.transformItem(child, position)
        }
    }
}
