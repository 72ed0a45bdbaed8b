/*
 * Shows photos in a ViewPager2 whose pages are cropped images that call the click callback. The
 * settings come from the arguments written by PagerBuilder and are read each time they are needed.
 * When scrolling is enabled, a main-thread runnable advances the page every delay milliseconds
 * between onResume and onPause. The adapter reads the photo list live, and the list is saved
 * across recreation.
 */
package pl.norririo.library.photopager

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import pl.norririo.library.photo_utils_library.Photo

/**
 * Made by [PagerBuilder]. [load] and [setOnItemClick] may be called before the fragment is
 * attached; the photos are kept across recreation.
 */
class PhotoPagerFragment : Fragment() {

    private var photos: List<Photo> = emptyList()
    private var onItemClick: (() -> Unit)? = null
    private var pager: ViewPager2? = null
    private val handler = Handler(Looper.getMainLooper())

    private val autoScroll = object : Runnable {
        override fun run() {
            // Wraps to the first page: with 3 photos, page 2 moves to 0. With one photo or none
            // the page stays put, but the runnable still reschedules itself.
            pager?.let { if (photos.size > 1) it.currentItem = (it.currentItem + 1) % photos.size }
            handler.postDelayed(this, requireArguments().getLong(DELAY))
        }
    }

    fun load(photos: List<Photo>) {
        this.photos = photos
        pager?.adapter?.notifyDataSetChanged()
    }

    fun setOnItemClick(onItemClick: () -> Unit) {
        this.onItemClick = onItemClick
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getParcelableArrayList<Photo>(PHOTOS)?.let { photos = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(inflater.context).also { pager ->
            val description = requireArguments().getInt(CONTENT_DESCRIPTION)
            if (description != 0) pager.contentDescription = getString(description)
            pager.adapter = PhotoAdapter()
            this.pager = pager
        }

    override fun onResume() {
        super.onResume()
        val arguments = requireArguments()
        // Scheduling only here and removing the runnable in onPause means the pages turn only
        // while the fragment is resumed, and each resume starts one chain.
        if (arguments.getBoolean(SCROLLABLE)) handler.postDelayed(autoScroll, arguments.getLong(DELAY))
    }

    override fun onPause() {
        handler.removeCallbacks(autoScroll)
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(PHOTOS, ArrayList(photos))
    }

    override fun onDestroyView() {
        // Clearing the pager lets the runnable and load skip the destroyed view.
        pager = null
        super.onDestroyView()
    }

    private inner class PhotoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = photos.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
                // The callback is read at click time, so setOnItemClick may come after the pages
                // exist.
                setOnClickListener { onItemClick?.invoke() }
            }
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Each bind starts a new load, and PhotoLoader drops older results for a recycled
            // page. A placeholder of 0 leaves the image empty while it loads.
            photos[position].load(holder.itemView)
                .addPlaceholder(requireArguments().getInt(PLACEHOLDER))
                .loadInto(holder.itemView as ImageView)
        }
    }

    internal companion object {
        const val PLACEHOLDER = "placeholder"
        const val SCROLLABLE = "scrollable"
        const val DELAY = "delay"
        const val CONTENT_DESCRIPTION = "content_description"
        const val PHOTOS = "photos"
    }
}
