/*
 * A RecyclerView that builds its own adapter over a list field. initialize sets the layout manager
 * and an adapter whose rows come from the given manager. Each submitList swaps the list and
 * redraws every row.
 */
package pl.norririo.treespot.featureUser.account.points

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

/** The list of points acquired; rows come from the manager given to [initialize]. */
class PointAcquiredEventList(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private var events: List<PointAcquiredEvent> = emptyList()

    /**
     * The adapter reads the events field on each call, so it always sees the list from the latest
     * submitList.
     */
    fun initialize(viewHolderManager: ViewHolderManager<PointAcquiredEvent>, layoutManager: LayoutManager) {
        this.layoutManager = layoutManager
        adapter = object : Adapter<BaseViewHolder<PointAcquiredEvent>>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = viewHolderManager.createViewHolder(parent)

            override fun onBindViewHolder(holder: BaseViewHolder<PointAcquiredEvent>, position: Int) =
                holder.bind(position, events[position])

            override fun getItemCount() = events.size
        }
    }

    /**
     * This is a full refresh with no diffing. Before initialize the adapter is null, so the list
     * is only stored, and the adapter created later reads it.
     */
    @Suppress("NotifyDataSetChanged")
    fun submitList(list: MutableList<PointAcquiredEvent>) {
        events = list
        adapter?.notifyDataSetChanged()
    }
}
