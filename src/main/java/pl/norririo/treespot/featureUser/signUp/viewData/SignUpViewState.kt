/*
 * Sign-up screen state; the defaults describe an idle form with no messages, and SignUpViewModel
 * replaces the state whole.
 */
package pl.norririo.treespot.featureUser.signUp.viewData

import pl.norririo.treespot.featureUser.form.FormError
import pl.norririo.treespot.featureUser.form.FormErrors

data class SignUpViewState(
    val isLoading: Boolean = false,
    val error: FormError? = null,
    val formErrors: FormErrors = FormErrors()
)
