/*
 * Category spinner for the report form. It takes ReportBugViewModel from the activity scope, so
 * its choices land in the same instance that DefaultBugReportingFragment uses.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.reportProblem

import android.os.Bundle
import android.view.View
import org.koin.android.viewmodel.ext.android.sharedViewModel
import pl.norririo.library.bug_reporting_library.bug_reporting.ReportBugViewModel
import pl.norririo.library.bug_reporting_library.categories.CategoriesSpinnerFragment

class DefaultCategoriesSpinnerFragment : CategoriesSpinnerFragment() {

    override val viewModel: ReportBugViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
