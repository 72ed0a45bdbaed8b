/*
 * Declares the report server's operations as suspending calls: sending a problem as text pairs
 * with an optional file, and reading categories, rules, one report's detail and the headers.
 */
package pl.norririo.library.reportProblemEngineLibrary.repository

import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetail
import pl.norririo.library.reportProblemEngineLibrary.header.ReportHeader
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken
import java.io.File

interface ReportProblemRepository {
    suspend fun sendProblem(sendValues: List<Pair<String, String>>, file: File?): SendProblemResponse

    suspend fun getCategories(): CategoryResponse

    suspend fun getRules(): RulesResponse

    suspend fun getDetail(token: ReportToken): ReportDetail

    suspend fun getHeaders(): List<ReportHeader>
}
