/*
 * Holds the result of a sign-in call, which BaseSignInViewModel.signIn branches on. Success
 * carries the authorization whose token is stored and the user's quests. Failure carries an
 * optional message with error strings, and ServerError wraps the request failure.
 */
package pl.norririo.framework.questUserAccount.signIn

import pl.norririo.framework.questUserAccount.signIn.model.QuestModel
import pl.norririo.framework.questUserAccount.signUp.UserAuthorization
import pl.norririo.library.mvvm.architecture.error.RequestFailure

@Deprecated(message = "Only for compatibility, for new project use new treespot user account API")
sealed class SignInResponse {

    class Success(
        val authorization: UserAuthorization,
        val quests: List<QuestModel>
    ) : SignInResponse()

    class Failure(
        val message: String?,
        val errors: List<String>
    ) : SignInResponse()

    data class ServerError(
        val requestFailure: RequestFailure
    ) : SignInResponse()
}
