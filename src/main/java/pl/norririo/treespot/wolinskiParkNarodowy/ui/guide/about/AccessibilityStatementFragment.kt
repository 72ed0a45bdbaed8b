package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import pl.norririo.treespot.wolinskiParkNarodowy.R
import pl.norririo.treespot.wolinskiParkNarodowy.databinding.FragmentAccessibilityStatementBinding

/** A page of the app's text in a web view: the accessibility statement. */
open class AccessibilityStatementFragment(@StringRes private val text: Int = R.string.accessibility_statement_text) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentAccessibilityStatementBinding.inflate(inflater, container, false).apply {
            appWebView.loadDataWithBaseURL(null, getString(text), "text/html", "UTF-8", null)
        }.root
}

/** The privacy policy, in the same form. */
class PrivacyPolicyFragment : AccessibilityStatementFragment(R.string.privacy_policy_text)
