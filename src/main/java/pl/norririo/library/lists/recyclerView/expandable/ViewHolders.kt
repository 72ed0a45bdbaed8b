package pl.norririo.library.lists.recyclerView.expandable

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseParentViewHolder<P>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** A click on [itemView] opens or closes the parent; [expanded] tells which it is now. */
    abstract fun bind(parentPosition: Int, parent: P, expanded: Boolean)
}

abstract class BaseChildViewHolder<P, C>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(parentPosition: Int, childPosition: Int, parent: P, child: C)
}
