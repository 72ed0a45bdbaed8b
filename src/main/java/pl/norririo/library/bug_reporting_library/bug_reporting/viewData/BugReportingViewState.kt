/*
 * Holds one immutable snapshot of a bug-report form: whether a request is pending or failed, the
 * entered text values, an optional photo and location, and validation errors. The defaults
 * describe an empty form with nothing pending.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting.viewData

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.reportProblemEngineLibrary.model.FormError

/**
 * Null photo, location, category and item id mean nothing has been chosen yet. Being a data class,
 * changed states can be derived with copy.
 */
data class BugReportingViewState(
    val pendingRequest: Boolean = false,
    val requestError: RequestFailure? = null,
    val userNameValue: String = "",
    val phoneValue: String = "",
    val bugNameValue: String = "",
    val bugDescriptionValue: String = "",
    val bugPhotoValue: Photo.File? = null,
    val bugLocation: LatLngAlt? = null,
    val emailAddress: String = "",
    val sendingEmailValue: Boolean = false,
    val formErrors: List<FormError> = listOf(),
    val selectedCategoryIdValue: Int? = null,
    val itemIdValue: Int? = null
) {
    // Form errors with every error of type T removed.
    inline fun <reified T> errorsWithout() = formErrors.filterNot { it is T }
}
