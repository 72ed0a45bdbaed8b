/*
 * Result of a rules fetch: the mapped Rules on success, or a RequestFailure holding the cause.
 */
package pl.norririo.library.reportProblemEngineLibrary.repository

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.reportProblemEngineLibrary.model.Rules

sealed class RulesResponse {
    class Success(val rules: Rules) : RulesResponse()
    class Failure(val requestFailure: RequestFailure) : RulesResponse()
}
