/*
 * Defines the results the dialog's view model posts. Each toViewState copies the last state and
 * sets exactly one of showLoading, showSuccess and showError to true.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.push.dialog

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

internal sealed class OpenPushViewResult : ViewResult<OpenPushViewState> {


    /**
     * Keeps any categoryType from the last state, because copy changes only the named flags.
     */
    internal object LoadingDatabase: OpenPushViewResult() {
        override fun toViewState(lastState: OpenPushViewState): OpenPushViewState =
                lastState.copy(showLoading = true, showSuccess = false, showError = false)
    }

    /**
     * requestFailure travels with the result but is not copied into the state.
     */
    class ErrorOccured(val requestFailure: RequestFailure): OpenPushViewResult() {
        override fun toViewState(lastState: OpenPushViewState): OpenPushViewState =
                lastState.copy(showLoading = false, showSuccess = false, showError = true)
    }

    class DatabaseLoaded(private val categoryType: CategoryType): OpenPushViewResult() {
        override fun toViewState(lastState: OpenPushViewState): OpenPushViewState =
                lastState.copy(showLoading = false, showSuccess = true, showError = false, categoryType = categoryType)
    }
}
