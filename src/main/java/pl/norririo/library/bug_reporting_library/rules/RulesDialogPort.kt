/*
 * Gives RulesDialog the ReportBugViewModel supplied by its parent fragment.
 */
package pl.norririo.library.bug_reporting_library.rules

import pl.norririo.library.bug_reporting_library.bug_reporting.ReportBugViewModel

internal interface RulesDialogPort {

    val viewModel: ReportBugViewModel

}
