/*
 * Hosts the problem-report screen. It returns its binding's root as the view and moves that root
 * below the system bars with a window-insets listener. It then adds DefaultBugReportingFragment
 * into fragment_container as a child, with a Bundle built by ReportProblemBundleAssembler as the
 * child's arguments.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.reportProblem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.reportProblemEngineLibrary.bundle.ReportProblemBundleAssembler
import pl.norririo.treespot.wolinskiParkNarodowy.R
import pl.norririo.treespot.wolinskiParkNarodowy.databinding.FragmentReportProblemMainBinding

class ReportProblemMainFragment : Fragment() {

    private val viewBinding: FragmentReportProblemMainBinding by lazyFragment {
        FragmentReportProblemMainBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    @Suppress("DEPRECATION")
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The top margin is set, not added to, so repeated inset dispatches don't build up: a 63
        // px top inset gives a 63 px margin every time. The insets are returned unconsumed, so
        // child views still receive them.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.topMargin = insets.systemWindowInsetTop
            }
            insets
        }
        // Only when no form is shown yet. After a restore, or when the view comes back from the back
        // stack, the child fragment manager still holds the form, and adding it again would stack
        // a second copy.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            // Each with* call chooses what the form includes, and the built Bundle becomes the
            // child's arguments. The URL comes from Core.serverUrl applied to the application's
            // baseUrl.
            val bundle = ReportProblemBundleAssembler(url = Core.serverUrl(TreespotApplication.baseUrl))
                .withCategory()
                .withEmail(true)
                .withLocation()
                .withPhoto(true)
                .withBugName(true)
                .withBugDescription(true)
                .withSendingEmail()
                .withoutRules()
                .build()

            childFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, DefaultBugReportingFragment().apply {
                    arguments = bundle
                })
                .commit()
        }
    }
}
