/*
 * Shows a dialog that walks the user through rule texts fetched by the shared view model, and asks
 * for a checkbox tick before each step. The problem report arrives as JSON in the arguments and is
 * handed to the view model once the last rule is confirmed. loadRules shows the progress bar,
 * observes rulesStateData and starts loading. renderRules then either shows the current rule in a
 * child RuleFragment and wires confirm to advance, or switches to an error layout with reload and
 * close. currentRule indexes the rule list and survives re-creation through the saved state.
 */
package pl.norririo.library.bug_reporting_library.rules

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import kotlinx.serialization.json.Json
import pl.norririo.library.android_utils_library.ParentFragmentDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.bug_reporting_library.R
import pl.norririo.library.bug_reporting_library.bug_reporting.ReportBugViewModel
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.reportProblemEngineLibrary.model.ReportedProblem
import pl.norririo.library.reportProblemEngineLibrary.model.Rules
import pl.norririo.library.reportProblemEngineLibrary.repository.RulesResponse

internal class RulesDialog : DialogFragment() {

    companion object {

        private const val requestArg = "requestArg"
        const val currentRuleArg = "currentRuleArg"

        fun newInstance(request: ReportedProblem) = RulesDialog().apply {
            val args = Bundle()
            args.putString(
                requestArg,
                Json.encodeToString(ReportedProblem.serializer(), request)
            )
            arguments = args
        }
    }

    /**
     * Supplied by ParentFragmentDelegate; viewModel below reads through this port on every access.
     */
    private val rulesPort: RulesDialogPort by ParentFragmentDelegate()

    /**
     * Decoded on first use. The !! throws when the argument is missing, so the dialog must be
     * created through newInstance.
     */
    private val request: ReportedProblem by lazyFragment {
        Json.decodeFromString(
            ReportedProblem.serializer(),
            arguments?.getString(requestArg)!!
        )
    }

    /**
     * Index into the list built by prepareRuleList. It starts at 0, only grows while confirming,
     * and is restored in onCreate.
     */
    var currentRule = 0

    private val viewModel: ReportBugViewModel
        get() = rulesPort.viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)

        // After re-creation, resume at the rule the user had reached instead of the first one.
        if (savedInstanceState != null) {
            currentRule = savedInstanceState.getInt(currentRuleArg)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_rules, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadRules(request)

        // Reload runs the same path as the first load, so a Failure can be retried.
        requireView().findViewById<Button>(R.id.reload).setOnClickListener { loadRules(request) }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog

        if (dialog != null) {
            // Dialog takes 90% of the screen width and 80% of its height
            val display = activity!!.windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            // Example: a 1080x1920 display gives 972 by 1536 pixels; toInt drops any fraction.
            val width = (size.x * 0.9f).toInt()
            val height = (size.y * 0.8f).toInt()
            dialog.window?.setLayout(width, height)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(currentRuleArg, currentRule)
    }

    private fun loadRules(problem: ReportedProblem) {
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.reload).visibility = View.GONE

        // renderRules reacts to whatever state the view model publishes after loadRules below.
        viewModel.rulesStateData
            .observeSkipNull(viewLifecycleOwner) { renderRules(it) }

        viewModel.loadRules()
    }

    private fun renderRules(rulesResponse: RulesResponse) {
        when (rulesResponse) {
            is RulesResponse.Success -> {
                prepareSuccessLayout()
                // Example: two agreements plus content give three rules, indexes 0 to 2.
                val rulesList = prepareRuleList(rulesResponse.rules)
                // With an empty list nothing is shown, and the first ticked confirm goes straight
                // to onRulesAccepted, because 0 < -1 is false.
                if (rulesList.isNotEmpty()) {
                    loadRule(rulesList[currentRule])
                }
                requireView().findViewById<Button>(R.id.confirm).apply {
                    text = getString(R.string.report_bug_next)
                }
                requireView().findViewById<Button>(R.id.confirm).setOnClickListener {
                    if (requireView().findViewById<CheckBox>(R.id.confirm_checkbox)?.isChecked == true) {
                        requireView().findViewById<TextView>(R.id.accept_error).visibility =
                            View.GONE
                        // With three rules, ticked confirms at indexes 0 and 1 advance, and the
                        // one at index 2 accepts and closes.
                        if (currentRule < rulesList.size - 1) {
                            currentRule++
                            loadRule(rulesList[currentRule])
                        } else {
                            onRulesAccepted(request)
                        }
                    } else {
                        // Without a tick, the index stays put and only the error text appears.
                        requireView().findViewById<TextView>(R.id.accept_error).visibility =
                            View.VISIBLE
                    }
                }
            }
            is RulesResponse.Failure -> {
                prepareErrorLayout()
            }
        }

    }

    private fun onRulesAccepted(problem: ReportedProblem) {
        // Hands the decoded request to the view model, then closes the dialog.
        viewModel.onValidationSucceed(problem, false)
        dismiss()
    }

    /**
     * Agreements come first in their given order and the content comes last. Null parts are
     * skipped, so the list may be empty.
     */
    private fun prepareRuleList(rules: Rules): List<String> {
        return mutableListOf<String>().apply {
            rules.agreements?.also { addAll(it) }
            rules.content?.also { add(it) }
        }
    }

    private fun loadRule(rule: String) {
        // Replacing the container's child fragment swaps the shown rule.
        val fragment = RuleFragment.init(rule)
        childFragmentManager
            .beginTransaction()
            .replace(R.id.rule_fragment_container, fragment)
            .commit()

        // Clearing the checkbox makes each rule need its own tick.
        requireView().findViewById<CheckBox>(R.id.confirm_checkbox)?.isChecked = false
    }

    private fun prepareSuccessLayout() {
        requireView().findViewById<Button>(R.id.reload).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE

        requireView().findViewById<Button>(R.id.confirm).isEnabled = true
        requireView().findViewById<TextView>(R.id.error_text).visibility = View.GONE
    }

    private fun prepareErrorLayout() {
        requireView().findViewById<Button>(R.id.reload).visibility = View.VISIBLE
        // Confirm stays enabled in the error state but is relabelled and rewired below to only
        // close the dialog.
        requireView().findViewById<Button>(R.id.confirm).isEnabled = true
        requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE

        requireView().findViewById<Button>(R.id.confirm).text =
            getString(R.string.report_bug_close)
        requireView().findViewById<TextView>(R.id.error_text).visibility = View.VISIBLE

        requireView().findViewById<Button>(R.id.confirm).setOnClickListener { dismiss() }
    }
}
