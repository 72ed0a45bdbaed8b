/*
 * Title, content and agreement texts, all nullable, as in ApiRules but without status.
 */
package pl.norririo.library.reportProblemEngineLibrary.model

data class Rules(
    val title: String?,
    val content: String?,
    val agreements: List<String>?,
)
