/*
 * Draws one top-level category row: its name and an arrow turned according to whether the row is
 * expanded.
 */
package pl.norririo.treespot.componentCategories.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.expandable.BaseParentViewHolder
import pl.norririo.treespot.componentCategories.R
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent

class CategoryParentViewHolder(itemView: View) : BaseParentViewHolder<CategoryHierarchyViewParent>(itemView) {

    /** The arrow points down while the children are shown. */
    override fun bind(parentPosition: Int, parent: CategoryHierarchyViewParent, expanded: Boolean) {
        itemView.findViewById<TextView>(R.id.category_parent_name).text = parent.parent.name
        // Turning one arrow image covers both states: expanded gives 90f, collapsed 0f.
        itemView.findViewById<ImageView>(R.id.category_parent_arrow).rotation = if (expanded) 90f else 0f
    }
}
