/*
 * Declares a Koin module providing ReportBugViewModel, built with a ReportProblemRepository taken
 * from the container; the invoke operator lets BugReportingModule() return the module.
 */
package pl.norririo.library.bug_reporting_library.initialization

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.norririo.library.bug_reporting_library.bug_reporting.ReportBugViewModel
import pl.norririo.library.reportProblemEngineLibrary.repository.ReportProblemRepository

object BugReportingModule {
    operator fun invoke() = module {

        viewModel {
            val repository = get<ReportProblemRepository>()
            ReportBugViewModel(repository)
        }
    }
}
