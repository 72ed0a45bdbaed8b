package pl.norririo.library.lists.recyclerView.expandable

import android.view.ViewGroup

/** Makes the parent and the child row holders of an expandable list. */
open class ExpandableViewHolderManager<P, C>(
    private val parentCreator: (parent: ViewGroup) -> BaseParentViewHolder<P>,
    private val childCreator: (parent: ViewGroup) -> BaseChildViewHolder<in P, C>
) {
    fun createParentViewHolder(parent: ViewGroup) = parentCreator(parent)

    fun createChildViewHolder(parent: ViewGroup) = childCreator(parent)
}
