/*
 * Turns each event of a bug-report form into a new view state: every subclass builds it in
 * toViewState from the state it is given, mostly through copy() so that only its own fields
 * change. Field-change results store the new value and drop the form errors of the matching
 * FormError type, so a field's error goes away as soon as it is edited. Loading, Error and
 * FormErrors track a request: Loading marks it pending, and the other two end it. A result reads
 * nothing but the last state, so the final state depends on the order in which results are
 * applied.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting.viewData

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.reportProblemEngineLibrary.model.FormError

sealed class BugReportingViewResult : ViewResult<BugReportingViewState> {

    /**
     * Form errors and all field values are kept; only a leftover request error is cleared, so an
     * earlier failure is not shown while the new request runs.
     */
    object Loading : BugReportingViewResult() {
        override fun toViewState(lastState: BugReportingViewState): BugReportingViewState {
            return lastState.copy(
                pendingRequest = true,
                requestError = null
            )
        }
    }
    /**
     * Discards the form, including loading, the request error and field errors, by going back to
     * the default state; the user name and phone stay, as the form keeps them filled.
     */
    object Reset : BugReportingViewResult() {
        override fun toViewState(lastState: BugReportingViewState): BugReportingViewState {
            return BugReportingViewState(userNameValue = lastState.userNameValue, phoneValue = lastState.phoneValue)
        }
    }

    /**
     * Only the photo becomes null; form errors and other fields stay as they were, as they do in
     * the two removals below.
     */
    object PhotoRemoved : BugReportingViewResult() {
        override fun toViewState(lastState: BugReportingViewState): BugReportingViewState {
            return lastState.copy(
                bugPhotoValue = null
            )
        }
    }

    /**
     * Unlike CategoryIdChanged, clearing the category leaves any FormError.CategoryId in place.
     */
    object CategoryIdRemoved : BugReportingViewResult() {
        override fun toViewState(lastState: BugReportingViewState): BugReportingViewState {
            return lastState.copy(
                selectedCategoryIdValue = null
            )
        }
    }
    object ItemIdRemoved : BugReportingViewResult() {
        override fun toViewState(lastState: BugReportingViewState): BugReportingViewState {
            return lastState.copy(
                itemIdValue = null
            )
        }
    }
    /**
     * Ends the pending request but keeps formErrors, so field errors shown before the failure stay
     * visible.
     */
    class Error(private val error: RequestFailure) : BugReportingViewResult() {
        override fun toViewState(lastState: BugReportingViewState): BugReportingViewState {
            return lastState.copy(
                pendingRequest = false,
                requestError = error
            )
        }
    }

    /**
     * Example: formErrors [UserName, Phone] becomes [Phone]; every UserName entry is removed, not
     * just the first.
     */
    class UserNameChanged(private val userName: String) : BugReportingViewResult() {
        override fun toViewState(lastState: BugReportingViewState): BugReportingViewState {
            return lastState.copy(
                userNameValue = userName,
                formErrors = lastState.formErrors.filterNot { it is FormError.UserName }
            )
        }
    }

    class CategoryIdChanged(private val categoryId: Int) : BugReportingViewResult() {
        override fun toViewState(lastState: BugReportingViewState): BugReportingViewState {
            return lastState.copy(
                formErrors = lastState.formErrors.filterNot { it is FormError.CategoryId },
                selectedCategoryIdValue = categoryId
            )
        }
    }
    /**
     * The list of form errors is left untouched here, as no FormError type is filtered.
     */
    class ItemIdChanged(private val itemId: Int) : BugReportingViewResult() {
        override fun toViewState(lastState: BugReportingViewState): BugReportingViewState {
            return lastState.copy(
                itemIdValue = itemId
            )
        }
    }

    class PhoneChanged(private val phoneNumber: String) : BugReportingViewResult() {
        override fun toViewState(lastState: BugReportingViewState): BugReportingViewState {
            return lastState.copy(
                phoneValue = phoneNumber,
                formErrors = lastState.formErrors.filterNot { it is FormError.Phone }
            )
        }
    }

    class BugNameChanged(val bugName: String) : BugReportingViewResult() {
        override fun toViewState(lastState: BugReportingViewState): BugReportingViewState {
            return lastState.copy(
                bugNameValue = bugName,
                formErrors = lastState.formErrors.filterNot { it is FormError.BugName }
            )
        }
    }

    class BugDescriptionChanged(private val description: String) : BugReportingViewResult() {
        override fun toViewState(lastState: BugReportingViewState): BugReportingViewState {
            return lastState.copy(
                bugDescriptionValue = description,
                formErrors = lastState.formErrors
                    .filterNot { it is FormError.Description }
            )
        }
    }

    /**
     * Editing the location clears errors of type FormError.Position.
     */
    class BugLocationChanged(private val bugLocation: LatLngAlt) : BugReportingViewResult() {
        override fun toViewState(lastState: BugReportingViewState): BugReportingViewState {
            return lastState.copy(
                bugLocation = bugLocation,
                formErrors = lastState.formErrors.filterNot { it is FormError.Position }
            )
        }
    }

    class EmailAddressChanged(private val email: String) : BugReportingViewResult() {
        override fun toViewState(lastState: BugReportingViewState): BugReportingViewState {
            return lastState.copy(
                emailAddress = email,
                formErrors = lastState.formErrors.filterNot { it is FormError.Email }
            )
        }
    }

    /**
     * Only the flag changes; no form error is removed, even one tied to the email field.
     */
    class SendingEmailChanged(private val checked: Boolean) : BugReportingViewResult() {
        override fun toViewState(lastState: BugReportingViewState): BugReportingViewState {
            return lastState.copy(
                sendingEmailValue = checked
            )
        }
    }

    /**
     * Replaces any earlier photo; PhotoRemoved is the only way back to null.
     */
    class PhotoChanged(private val file: Photo.File) : BugReportingViewResult() {
        override fun toViewState(lastState: BugReportingViewState): BugReportingViewState {
            return lastState.copy(
                bugPhotoValue = file
            )
        }
    }

    /**
     * The given list replaces the old one instead of being merged, so an empty list clears every
     * field error; requestError is left as it was.
     */
    class FormErrors(private val errors: List<FormError>) : BugReportingViewResult() {
        override fun toViewState(lastState: BugReportingViewState): BugReportingViewState {
            return lastState.copy(
                pendingRequest = false,
                formErrors = errors
            )
        }
    }

}
