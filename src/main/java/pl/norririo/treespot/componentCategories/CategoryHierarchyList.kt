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

    fun setCategories(parents: List<CategoryHierarchyViewParent>, onCategoryClick: (Category) -> Unit) {
        adapter = CategoryAdapter(
            parents,
            ExpandableViewHolderManager(
                { CategoryParentViewHolder(inflate(R.layout.row_category_parent, it)) },
                { CategoryChildViewHolder(inflate(R.layout.row_category_child, it)) }
            )
        ).apply { onCategoryClickListener = onCategoryClick }
    }

    private fun inflate(layout: Int, parent: ViewGroup) = LayoutInflater.from(parent.context).inflate(layout, parent, false)
}
