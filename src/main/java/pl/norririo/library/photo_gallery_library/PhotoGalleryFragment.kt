/*
 * Shows a list of PhotoItem pages in a ViewPager2 built in code, each page a fitted image with an
 * optional caption strip. Items arrive through load, or from the saved state after recreation, and
 * the inner adapter reads them live. show refreshes the adapter and, once, jumps to the start page
 * given in the arguments. The pager field is set only between onCreateView and onDestroyView, so
 * calling load before or after the view exists ends in the same state.
 */
package pl.norririo.library.photo_gallery_library

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Made by [PhotoGalleryBuilder]: photos one per page, whole and on black. [load] may be called
 * before the fragment is attached; the items are kept across recreation.
 */
class PhotoGalleryFragment : Fragment() {

    private var items: List<PhotoItem> = emptyList()
    private var pager: ViewPager2? = null
    /**
     * True until the start page has been applied; it stays true while items are empty, so a later
     * load can still apply it.
     */
    private var startPending = true

    fun load(items: List<PhotoItem>) {
        this.items = items
        // Without a view the items only wait here; onCreateView shows them.
        pager?.let { show(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getParcelableArrayList<PhotoItem>(ITEMS)?.let { items = it }
        // After recreation the pager restores its own page.
        startPending = savedInstanceState == null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(inflater.context).also { pager ->
            pager.setBackgroundColor(Color.BLACK)
            pager.adapter = GalleryAdapter()
            this.pager = pager
            show(pager)
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(ITEMS, ArrayList(items))
    }

    override fun onDestroyView() {
        // Dropping the pager keeps load from touching a view that no longer exists.
        pager = null
        super.onDestroyView()
    }

    private fun show(pager: ViewPager2) {
        pager.adapter?.notifyDataSetChanged()
        if (startPending && items.isNotEmpty()) {
            // The start page is clamped to the list: with 5 items, a requested 7 becomes 4 and -1
            // becomes 0.
            pager.setCurrentItem(requireArguments().getInt(CURRENT_ITEM).coerceIn(items.indices), false)
            startPending = false
        }
    }

    private inner class GalleryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = parent.context
            val page = FrameLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // Child 0 is the image and child 1 the caption; onBindViewHolder finds them by
                // these indices, so this order must stay.
                addView(ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER })
                addView(
                    TextView(context).apply {
                        setTextColor(Color.WHITE)
                        setBackgroundColor(0x99000000.toInt())
                        val padding = (16 * resources.displayMetrics.density).toInt()
                        setPadding(padding, padding, padding, padding)
                    },
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
                )
            }
            return object : RecyclerView.ViewHolder(page) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val page = holder.itemView as FrameLayout
            val item = items[position]
            item.photo.load(page).loadInto(page.getChildAt(0) as ImageView)
            (page.getChildAt(1) as TextView).apply {
                text = item.caption
                // A blank caption hides the strip, so photos without one show no dark bar.
                visibility = if (item.caption.isBlank()) View.GONE else View.VISIBLE
            }
        }
    }

    internal companion object {
        const val CURRENT_ITEM = "current_item"
        const val ITEMS = "items"
    }
}
