/*
 * Binds one checkable category child row in an expandable recycler list. It sets the row's name
 * text, marks the row activated when the child is checked, and loads the child's medium-size icon
 * into the icon view.
 */
package pl.norririo.treespot.componentCategories.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.expandable.BaseChildViewHolder
import pl.norririo.library.lists.recyclerView.expandable.BaseExpandableRecyclerAdapter
import pl.norririo.treespot.componentCategories.R
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild

class CategoryChildViewHolder(itemView: View, val onClick: (() -> Unit)? = null) :
    BaseChildViewHolder<CategoryHierarchyViewParent, CheckableCategoryChild>(itemView) {

    /**
     * Assigned from outside this holder; bind does not read it.
     */
    var itemAdapter: BaseExpandableRecyclerAdapter<CategoryHierarchyViewParent, CheckableCategoryChild>? =
        null

    override fun bind(
        parentPosition: Int,
        childPosition: Int,
        parent: CategoryHierarchyViewParent,
        child: CheckableCategoryChild
    ) {
        val categoryChild = child.child
        itemView.findViewById<TextView>(R.id.category_child_name).text = child.child.name
        // Activated state lets background or colour selectors draw checked rows differently
        // without extra view logic.
        itemView.isActivated = child.isChecked
        // The icon view is looked up twice; both lookups return the same ImageView.
        categoryChild.getIconPhoto(ImageSize.MEDIUM).load(itemView.findViewById<ImageView>(R.id.category_child_icon))
            .loadInto(itemView.findViewById<ImageView>(R.id.category_child_icon))
    }
}
