/*
 * Fulfils ReportProblemRepository by passing every call straight to a NetworkLoader built from the
 * same Api, with no caching or change to the results.
 */
package pl.norririo.library.reportProblemEngineLibrary.repository

import pl.norririo.library.reportProblemEngineLibrary.Api
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetail
import pl.norririo.library.reportProblemEngineLibrary.header.ReportHeader
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken
import java.io.File

class NetworkReportProblemRepository(api: Api) : ReportProblemRepository {

    /**
     * One loader per repository, so its Retrofit client is built once and reused across calls.
     */
    private var networkLoader: NetworkLoader = NetworkLoader(api)

    override suspend fun sendProblem(sendValues: List<Pair<String, String>>, file: File?) = networkLoader.sendProblem(sendValues, file)

    override suspend fun getCategories() = networkLoader.getCategories()

    override suspend fun getRules() = networkLoader.getRules()

    /**
     * Errors from detail and header fetches arrive unwrapped, so callers must catch them.
     */
    override suspend fun getDetail(token: ReportToken): ReportDetail {
        return networkLoader.getDetail(token)
    }

    override suspend fun getHeaders(): List<ReportHeader> {
        return networkLoader.getHeaders()
    }

}
