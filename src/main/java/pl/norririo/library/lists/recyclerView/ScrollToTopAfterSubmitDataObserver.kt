package pl.norririo.library.lists.recyclerView

import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls [recyclerView] back to its first row whenever a submitted list adds, removes or moves
 * rows. Changes of a row's content keep the position.
 */
class ScrollToTopAfterSubmitDataObserver(private val recyclerView: RecyclerView) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() = scrollToTop()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = scrollToTop()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = scrollToTop()

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = scrollToTop()

    private fun scrollToTop() {
        recyclerView.scrollToPosition(0)
    }
}
