/*
 * Three outcomes of a submission: accepted with a possibly null token, rejected with server-side
 * Errors, or a transport or parsing failure wrapped in RequestFailure.
 */
package pl.norririo.library.reportProblemEngineLibrary.repository

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.reportProblemEngineLibrary.model.Errors

sealed class SendProblemResponse {
    class Success(val token: String?) : SendProblemResponse()
    class Failure(val errors: Errors) : SendProblemResponse()
    class ServerError(val requestFailure: RequestFailure) : SendProblemResponse()
}
