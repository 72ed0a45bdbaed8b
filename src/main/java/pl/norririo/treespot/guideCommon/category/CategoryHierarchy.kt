package pl.norririo.treespot.guideCommon.category

/** The categories of one kind of item: several top-level ones, or a single one, with their children. */
sealed class CategoryHierarchy {

    data class Double(val categories: List<Category.Parent>) : CategoryHierarchy()

    data class Single(val category: Category.Parent) : CategoryHierarchy()

    /** Keeps the top-level categories with [ids], in the order of this hierarchy. */
    fun filterByParentIds(vararg ids: Int): CategoryHierarchy = when (this) {
        is Double -> Double(categories.filter { it.id in ids })
        is Single -> if (category.id in ids) this else Double(emptyList())
    }
}
