/*
 * Adapts the category hierarchy to an expandable list whose parents are
 * CategoryHierarchyViewParent and whose children are CheckableCategoryChild, and reports the
 * Category of a tapped child through onCategoryClickListener.
 */
package pl.norririo.treespot.componentCategories.adapter

import pl.norririo.library.lists.recyclerView.expandable.BaseChildViewHolder
import pl.norririo.library.lists.recyclerView.expandable.BaseExpandableRecyclerAdapter
import pl.norririo.library.lists.recyclerView.expandable.ExpandableViewHolderManager
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild

class CategoryAdapter(
    parentList: List<CategoryHierarchyViewParent>,
    viewHolderManager: ExpandableViewHolderManager<CategoryHierarchyViewParent, CheckableCategoryChild>
) : BaseExpandableRecyclerAdapter<CategoryHierarchyViewParent, CheckableCategoryChild>(parentList, viewHolderManager) {

    var onCategoryClickListener: ((Category) -> Unit)? = null

    override fun onBindChildViewHolder(
        childViewHolder: BaseChildViewHolder<in CategoryHierarchyViewParent, CheckableCategoryChild>,
        parentPosition: Int,
        childPosition: Int,
        child: CheckableCategoryChild
    ) {
        // Set on every bind, so a recycled holder replaces its old handler and reports the child
        // it now shows; if no listener is set, the click does nothing.
        childViewHolder.itemView.onClick {
            onCategoryClickListener?.invoke(child.child)
        }
        super.onBindChildViewHolder(childViewHolder, parentPosition, childPosition, child)
    }
}
