/*
 * State of the sign-in screen: the defaults mean an idle form with no form-wide or field messages.
 */
package pl.norririo.treespot.featureUser.signIn.viewData

import pl.norririo.treespot.featureUser.form.FormError
import pl.norririo.treespot.featureUser.form.FormErrors

data class SignInViewState(
    val isLoading: Boolean = false,
    val error: FormError? = null,
    val formErrors: FormErrors = FormErrors()
)
