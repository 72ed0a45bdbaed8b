/*
 * Submit result where status "OK" sets isOk and "ERROR" sets isError; any other value sets
 * neither.
 */
package pl.norririo.library.reportProblemEngineLibrary.model

data class SubmitResponse(
    val status: String,
    val code: Int?,
    val message: String?,
    val token: String?,
    val errors: Errors?,
) {
    val isOk get() = status == "OK"
    val isError get() = status == "ERROR"
}
