/*
 * Takes its UserApi and UserAccount through the constructor. signUp first publishes a loading
 * state, then posts the form in a coroutine. On Success it stores the returned login and token in
 * userAccount before publishing the final state.
 */
package pl.norririo.treespot.featureUser.signUp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureUser.TreespotUserData
import pl.norririo.treespot.featureUser.form.toFormError
import pl.norririo.treespot.featureUser.form.toFormErrors
import pl.norririo.treespot.featureUser.network.UserApi
import pl.norririo.treespot.featureUser.network.UserApiResult
import pl.norririo.treespot.featureUser.signUp.viewData.SignUpViewState

/** Creates the account on the server; the new user is signed in at once. */
class SignUpViewModel(
    private val userApi: UserApi,
    private val userAccount: UserAccount<TreespotUserData>
) : BaseCoroutineViewModel() {

    private val state = MutableLiveData(SignUpViewState())
    val stateData: LiveData<SignUpViewState> get() = state

    fun signUp(userLogin: String, password: String, confirmPassword: String, email: String) {
        state.value = SignUpViewState(isLoading = true)
        launch {
            val answer = userApi.signUp(userLogin, password, confirmPassword, email)
            if (answer is UserApiResult.Success) {
                userAccount.signIn(TreespotUserData(answer.data.login, answer.data.token))
            }
            // On Success, toFormError gives null and toFormErrors an empty FormErrors, so a state
            // that is neither loading nor carrying an error marks a finished sign-up.
            state.value = SignUpViewState(error = answer.toFormError(), formErrors = answer.toFormErrors())
        }
    }
}
