/*
 * Connects the library bug-report form to this app's location and map screens. Koin's
 * sharedViewModel scopes the view model to the host activity, so DefaultCategoriesSpinnerFragment
 * works on the same ReportBugViewModel.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.reportProblem

import android.content.Intent
import android.os.Bundle
import org.koin.android.viewmodel.ext.android.sharedViewModel
import pl.norririo.library.bug_reporting_library.bug_reporting.ReportBugViewModel
import pl.norririo.library.bug_reporting_library.bug_reporting.view.BugReportingFragment
import pl.norririo.library.bug_reporting_library.categories.CategoriesSpinnerFragment
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.reportProblem.map.ReportProblemContainer
import pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.reportProblem.map.ReportProblemMapActivity

class DefaultBugReportingFragment : BugReportingFragment() {
    override val viewModel: ReportBugViewModel by sharedViewModel()

    override fun createCategorySpinnerFragment(): CategoriesSpinnerFragment =
        DefaultCategoriesSpinnerFragment()

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it goes away with the view and a
        // recreated view registers a new one. Only latitude and longitude from each location reach
        // the view model.
        ReportProblemContainer.locationData.observeSkipNull(
            viewLifecycleOwner
        ) { location ->
            viewModel.onLocationChanged(LatLngAlt.create(location.latitude, location.longitude))
        }
    }

    /**
     * bugPosition is not passed on, and the map activity starts with no extras.
     */
    override fun openMapForPosition(bugPosition: LatLngAlt?) {
        requireContext().run {
            startActivity(Intent(this, ReportProblemMapActivity::class.java))
        }
    }
}
