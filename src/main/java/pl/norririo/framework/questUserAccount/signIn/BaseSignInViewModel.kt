/*
 * Signs a user in on a coroutine and reports the outcome through abstract hooks that subclasses
 * implement. signIn builds a request from the given credentials, waits for the networking result
 * and branches on its three cases. On success it saves the returned quests, stores the login and
 * token in the user account, then calls onSignInSuccessful. Every hook, including onSignInStarted,
 * is called inside the coroutine launched with DispatcherProvider.IO, so subclasses get no
 * dispatcher switch from this class.
 */
package pl.norririo.framework.questUserAccount.signIn

import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.questUserAccount.QuestUserData
import pl.norririo.framework.questUserAccount.network.UserAccountNetworking
import pl.norririo.framework.questUserAccount.signIn.model.QuestSaver
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.userAccountLibrary.UserAccount

@Deprecated(message = "Only for compatibility, for new project use new treespot user account API")
abstract class BaseSignInViewModel(
    private val userAccountNetworking: UserAccountNetworking,
    private val userAccount: UserAccount<QuestUserData>,
    private val questSaver: QuestSaver
) : BaseCoroutineViewModel() {

    fun signIn(login: String, password: String) {
        launch(context = DispatcherProvider.IO) {
            // Called before the request is built, so the start hook always runs before any result
            // hook.
            onSignInStarted()
            val request = SignInRequest(
                login = login,
                password = password
            )
            val response = userAccountNetworking.signIn(request)
            when (response) {
                is SignInResponse.Success -> {
                    // Quests are saved before the account is signed in, so if saving throws, no
                    // user is stored and onSignInSuccessful is never called.
                    questSaver.convertAndSave(response.quests)
                    // The account keeps the login passed in by the caller, paired with the token
                    // from the response.
                    userAccount.signIn(QuestUserData(login, response.authorization.token))
                    onSignInSuccessful()
                }
                is SignInResponse.Failure -> {
                    onSignInFailure(
                        message = response.message,
                        errors = response.errors
                    )
                }
                is SignInResponse.ServerError -> {
                    onSignInServerError(response.requestFailure)
                }
            }
        }
    }

    abstract fun onSignInStarted()

    abstract fun onSignInSuccessful()

    abstract fun onSignInFailure(
        message: String?,
        errors: List<String>
    )

    abstract fun onSignInServerError(requestFailure: RequestFailure)
}
