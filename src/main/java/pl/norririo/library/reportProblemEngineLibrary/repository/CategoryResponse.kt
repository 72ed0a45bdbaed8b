/*
 * Result of a category fetch: either the decoded category list or a RequestFailure wrapping the
 * error that stopped it.
 */
package pl.norririo.library.reportProblemEngineLibrary.repository

import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.reportProblemEngineLibrary.model.Category

sealed class CategoryResponse {
    class Success(val categories: List<Category>) : CategoryResponse()
    class Failure(val requestFailure: RequestFailure) : CategoryResponse()
}
