/*
 * Keeps a flat list of visible rows, each a pair of parent index and child index, and maps it onto
 * RecyclerView positions. A parent click calls toggle, which splices that parent's children into
 * or out of the rows right after it, reports that exact range and rebinds the parent. Child rows
 * bind through onBindChildViewHolder, which subclasses may override.
 */
package pl.norririo.library.lists.recyclerView.expandable

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows [parentList] with every parent closed; a click on a parent row opens or closes its
 * children just below it.
 */
open class BaseExpandableRecyclerAdapter<P : ExpandableParent<C>, C>(
    private val parentList: List<P>,
    private val manager: ExpandableViewHolderManager<P, C>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Visible rows: parent index and child index, the latter -1 for the parent row itself. */
    private val rows = parentList.indices.map { it to PARENT }.toMutableList()
    /**
     * Indexes of open parents; the parent holder's expanded flag is read from here.
     */
    private val expanded = mutableSetOf<Int>()

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = if (rows[position].second == PARENT) PARENT_TYPE else CHILD_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == PARENT_TYPE) manager.createParentViewHolder(parent) else manager.createChildViewHolder(parent)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (parentPosition, childPosition) = rows[position]
        val parent = parentList[parentPosition]
        if (childPosition == PARENT) {
            (holder as BaseParentViewHolder<P>).bind(parentPosition, parent, parentPosition in expanded)
            // Set on each bind, so a recycled holder toggles the parent it now shows.
            holder.itemView.setOnClickListener { toggle(parentPosition) }
        } else {
            onBindChildViewHolder(holder as BaseChildViewHolder<in P, C>, parentPosition, childPosition, parent.childList[childPosition])
        }
    }

    open fun onBindChildViewHolder(
        childViewHolder: BaseChildViewHolder<in P, C>,
        parentPosition: Int,
        childPosition: Int,
        child: C
    ) {
        childViewHolder.bind(parentPosition, childPosition, parentList[parentPosition], child)
    }

    private fun toggle(parentPosition: Int) {
        // A parent's row shifts as parents above it open; e.g. with parent 0 open on three
        // children, parent 2 sits at row 5.
        val row = rows.indexOf(parentPosition to PARENT)
        val count = parentList[parentPosition].childList.size
        if (expanded.remove(parentPosition)) {
            // Removing at row + 1 count times takes out exactly the children that follow the
            // parent.
            repeat(count) { rows.removeAt(row + 1) }
            notifyItemRangeRemoved(row + 1, count)
        } else {
            expanded.add(parentPosition)
            rows.addAll(row + 1, (0 until count).map { parentPosition to it })
            notifyItemRangeInserted(row + 1, count)
        }
        // Rebinds the parent row so its expanded flag matches the set.
        notifyItemChanged(row)
    }

    private companion object {
        /**
         * A child index is never negative, so -1 marks the parent row in the pairs.
         */
        const val PARENT = -1
        const val PARENT_TYPE = 0
        const val CHILD_TYPE = 1
    }
}
