/*
 * Pairs a list of Category values with a response status string.
 */
package pl.norririo.library.reportProblemEngineLibrary.model

data class ApiCategoryResponse(
    val categories: List<Category>,
    val status: String
)
