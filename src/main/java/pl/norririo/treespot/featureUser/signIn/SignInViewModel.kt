package pl.norririo.treespot.featureUser.signIn

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.featureUser.TreespotUserData
import pl.norririo.treespot.featureUser.form.toFormError
import pl.norririo.treespot.featureUser.form.toFormErrors
import pl.norririo.treespot.featureUser.network.UserApi
import pl.norririo.treespot.featureUser.network.UserApiResult
import pl.norririo.treespot.featureUser.requestCode.RequestCode
import pl.norririo.treespot.featureUser.signIn.viewData.SignInViewState

/**
 * Signs the user in on the server and keeps the session in the [UserAccount]. It has no
 * constructor arguments because SignInFragment gets it from the plain navGraphViewModels factory.
 */
class SignInViewModel : BaseCoroutineViewModel(), KoinComponent {

    private val userApi: UserApi by inject()
    private val userAccount: UserAccount<TreespotUserData> by inject()

    private val state = MutableLiveData(SignInViewState())
    val stateData: LiveData<SignInViewState> get() = state

    /** [requestCode] is the reason the panel asked for a sign-in; the panel answers it. */
    fun signIn(login: String, password: String, requestCode: RequestCode?) {
        state.value = SignInViewState(isLoading = true)
        launch {
            val answer = userApi.signIn(login, password)
            if (answer is UserApiResult.Success) {
                userAccount.signIn(TreespotUserData(answer.data.login, answer.data.token))
            }
            state.value = SignInViewState(error = answer.toFormError(), formErrors = answer.toFormErrors())
        }
    }
}
