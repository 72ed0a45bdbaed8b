package pl.norririo.treespot.featureUser.form

import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.network.UserApiResult

/** The form message of a request that did not succeed: the server's words, else the app's. */
internal fun UserApiResult<*>.toFormError(): FormError? = when (this) {
    is UserApiResult.Success -> null
    is UserApiResult.Rejected -> message?.let(FormError::Message) ?: FormError.Resource(R.string.error_occurred)
    is UserApiResult.Failure -> FormError.Resource(R.string.user_no_connection)
}

internal fun UserApiResult<*>.toFormErrors(): FormErrors =
    FormErrors((this as? UserApiResult.Rejected)?.errors.orEmpty())
