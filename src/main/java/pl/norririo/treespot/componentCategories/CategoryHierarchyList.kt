/*
 * Shows a two-level category list. setCategories copies the given parents into the view's own list
 * and builds a new adapter over it, and a child click comes back through that adapter's listener.
 * In checkable mode the listener flips the clicked child's check in this list and redraws, so
 * checkedCategories always reads the current checks. Each setCategories call replaces both the
 * list and the adapter.
 */
package pl.norririo.treespot.componentCategories

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.lists.recyclerView.expandable.ExpandableViewHolderManager
import pl.norririo.treespot.componentCategories.adapter.CategoryAdapter
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.CategoryChildViewHolder
import pl.norririo.treespot.componentCategories.viewHolder.CategoryParentViewHolder
import pl.norririo.treespot.guideCommon.category.Category

/** The top-level categories, each opening onto its children; a child row click is reported. */
class CategoryHierarchyList(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context)
    }

    private var parents = mutableListOf<CategoryHierarchyViewParent>()

    /** The child categories checked so far. */
    val checkedCategories: List<Category.Child>
        get() = parents.flatMap { parent -> parent.childList.filter { it.isChecked }.map { it.child } }

    /** With [checkable], a click on a child row also checks or unchecks it. */
    fun setCategories(parents: List<CategoryHierarchyViewParent>, checkable: Boolean = false, onCategoryClick: (Category) -> Unit) {
        // A private mutable copy, so replaceAll below can change entries without touching the
        // caller's list; the adapter is handed this same list object.
        this.parents = parents.toMutableList()
        adapter = CategoryAdapter(
            this.parents,
            ExpandableViewHolderManager(
                { CategoryParentViewHolder(inflate(R.layout.row_category_parent, it)) },
                { CategoryChildViewHolder(inflate(R.layout.row_category_child, it)) }
            )
        ).apply {
            onCategoryClickListener = { category ->
                if (checkable) {
                    // The entries are data classes, so the clicked child is replaced by a copy
                    // with its check flipped: a checked child clicked once becomes unchecked,
                    // clicked again becomes checked. Children are matched to the category by
                    // equals.
                    this@CategoryHierarchyList.parents.replaceAll { parent ->
                        parent.copy(childList = parent.childList.map { if (it.child == category) it.copy(isChecked = !it.isChecked) else it })
                    }
                    // Redraws every row so the flipped check shows.
                    notifyDataSetChanged()
                }
                onCategoryClick(category)
            }
        }
    }

    private fun inflate(layout: Int, parent: ViewGroup) = LayoutInflater.from(parent.context).inflate(layout, parent, false)
}
