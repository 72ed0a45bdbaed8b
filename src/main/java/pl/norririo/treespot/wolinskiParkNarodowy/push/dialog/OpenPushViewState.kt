/*
 * Immutable snapshot of the open-push dialog. The defaults give a state with no flag set and no
 * categoryType.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.push.dialog

import pl.norririo.treespot.coretreespotbridge.category.CategoryType

data class OpenPushViewState(
                val showLoading: Boolean = false,
                val showSuccess: Boolean = false,
                val showError: Boolean = false,
                val categoryType: CategoryType? = null)
