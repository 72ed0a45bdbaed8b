package pl.norririo.treespot.guideCommon.category.checkable

import pl.norririo.treespot.guideCommon.category.Category

/** A child category in a list where the user picks categories. */
data class CheckableCategoryChild(val child: Category.Child, val isChecked: Boolean)
