/*
 * Makes a NetworkReportProblemRepository for the given server URL available from Koin as one
 * shared instance, which is also found by the ReportProblemRepository type.
 */
package pl.norririo.library.reportProblemEngineLibrary

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.library.reportProblemEngineLibrary.repository.NetworkReportProblemRepository
import pl.norririo.library.reportProblemEngineLibrary.repository.ReportProblemRepository

/** Registers the report repository for the server at url in Koin, starting Koin if the app has not. */
object AmistadReportProblem {
    fun initialize(url: String) {
        val modules = listOf(module {
            single { NetworkReportProblemRepository(Api(url)) } bind ReportProblemRepository::class
        })
        try {
            loadKoinModules(modules)
        } catch (e: IllegalStateException) {
            startKoin {
                androidContext(ReportProblemEngineInitializator.appContext)
                modules(modules)
            }
        }
    }
}
