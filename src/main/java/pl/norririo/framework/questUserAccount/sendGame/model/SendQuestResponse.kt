/*
 * Models the three outcomes of sending a quest: plain success, a failure with an optional message
 * and error list, or a request failure.
 */
package pl.norririo.framework.questUserAccount.sendGame.model

import pl.norririo.library.mvvm.architecture.error.RequestFailure

sealed class SendQuestResponse {

    object Success : SendQuestResponse()

    class Failure(
        val message: String?,
        val errors: List<String>
    ) : SendQuestResponse()

    data class ServerError(
        val requestFailure: RequestFailure
    ) : SendQuestResponse()
}
