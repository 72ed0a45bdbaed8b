/*
 * Shows one rule as HTML in a WebView. init stores the rule text in the fragment arguments,
 * onCreateView inflates the rule row layout, and onViewStateRestored reads the text back and loads
 * it into the content WebView.
 */
package pl.norririo.library.bug_reporting_library.rules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import pl.norririo.library.bug_reporting_library.R

internal class RuleFragment: Fragment() {

    companion object{

        const val ruleArg = "ruleArg"

        fun init(rule: String) = RuleFragment().apply {
            val args = Bundle()
            args.putString(ruleArg, rule)
            arguments = args
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.row_rule, container, false)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A missing argument falls back to an empty string, so the WebView loads an empty page
        // rather than failing.
        val rule = arguments?.getString(ruleArg) ?: ""
        // This runs after the view exists, both on first display and after re-creation.
        requireView().findViewById<WebView>(R.id.content).loadData(rule, "text/html; charset=utf-8", null)
    }
}
