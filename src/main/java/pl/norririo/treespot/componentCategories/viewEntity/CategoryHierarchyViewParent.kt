package pl.norririo.treespot.componentCategories.viewEntity

import pl.norririo.library.lists.recyclerView.expandable.ExpandableParent
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryChild

/** A top-level category row that opens onto its child categories. */
data class CategoryHierarchyViewParent(
    val parent: Category.Parent,
    override val childList: List<CheckableCategoryChild>
) : ExpandableParent<CheckableCategoryChild> {

    companion object {
        /** One row per top-level category of [hierarchy]; the children in [checked] start checked. */
        fun from(hierarchy: CategoryHierarchy, checked: List<Category.Child>): List<CategoryHierarchyViewParent> {
            val parents = when (hierarchy) {
                is CategoryHierarchy.Double -> hierarchy.categories
                is CategoryHierarchy.Single -> listOf(hierarchy.category)
            }
            return parents.map { parent ->
                CategoryHierarchyViewParent(parent, parent.children.map { CheckableCategoryChild(it, it in checked) })
            }
        }
    }
}
