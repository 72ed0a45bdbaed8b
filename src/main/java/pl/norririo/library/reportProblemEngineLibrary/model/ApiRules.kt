/*
 * Carries the nullable title, content and agreements of Rules, plus a status string.
 */
package pl.norririo.library.reportProblemEngineLibrary.model

data class ApiRules(
    val title: String?,
    val content: String?,
    val agreements: List<String>?,
    val status: String
)
