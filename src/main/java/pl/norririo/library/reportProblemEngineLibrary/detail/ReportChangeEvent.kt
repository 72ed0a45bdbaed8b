/*
 * One entry of a report's change history, built by ReportDetailConverter.
 */
package pl.norririo.library.reportProblemEngineLibrary.detail

data class ReportChangeEvent(
    val id: Int,
    val action: String,
    val comment: String,
    val date: String
)
