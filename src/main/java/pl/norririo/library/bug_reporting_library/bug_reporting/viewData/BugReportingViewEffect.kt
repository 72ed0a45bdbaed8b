/*
 * Effects the bug reporting screen reacts to: the objects carry no data, while the classes carry a
 * location result, the problem shown with the rules dialog, or a token.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting.viewData

import com.github.coneys.coroutineLocation.state.LocationState
import pl.norririo.library.reportProblemEngineLibrary.model.ReportedProblem

sealed class BugReportingViewEffect {
    object HasCameraPermission : BugReportingViewEffect()

    object NoCameraPermission : BugReportingViewEffect()

    object RequestSent : BugReportingViewEffect()

    class UserLocationArrived(val locationState: LocationState): BugReportingViewEffect()

    class ShowRulesDialog(val request: ReportedProblem): BugReportingViewEffect()

    class FormAccepted(val token: String): BugReportingViewEffect()
}
