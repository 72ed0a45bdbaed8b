/*
 * Shows or hides each section of the bug report form according to flags read from a BundleReader,
 * and connects the inputs of the shown sections to a ReportBugViewModel. The view keeps no form
 * state of its own: every text or checkbox change is forwarded straight to the view model.
 * Listeners are attached only to sections that are made visible, so hidden fields never report
 * anything. The location and photo sections only have their visibility set, and no listeners are
 * attached to them here.
 */
package pl.norririo.library.bug_reporting_library.bug_reporting.view

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import kotlinx.android.extensions.LayoutContainer
import pl.norririo.library.bug_reporting_library.R
import pl.norririo.library.bug_reporting_library.bug_reporting.ReportBugViewModel
import pl.norririo.library.reportProblemEngineLibrary.bundle.BundleReader
import pl.norririo.library.view_utils_library.onTextChanged

/**
 * All views are looked up through containerView, which LayoutContainer requires, so the inflated
 * layout must contain every id used below.
 */
class ReportBugFormView(
    override val containerView: ViewGroup,
    private val viewModel: ReportBugViewModel
) : LayoutContainer {

    /**
     * Each flag decides one section on its own; for example, withPhone() returning false hides
     * add_phone_layout and leaves the phone field without a listener.
     */
    fun prepareViewVisibility(bundleReader: BundleReader) {
        if (bundleReader.withUserName()) {
            containerView.findViewById<LinearLayout>(R.id.add_user_name_layout).visibility = View.VISIBLE
            val edittext: EditText = containerView.findViewById(R.id.user_name)
            edittext.onTextChanged { viewModel.userNameChanged(it) }
        } else {
            containerView.findViewById<LinearLayout>(R.id.add_user_name_layout).visibility = View.GONE
        }
        if (bundleReader.withPhone()) {
            containerView.findViewById<LinearLayout>(R.id.add_phone_layout).visibility = View.VISIBLE
            val edittext: EditText = containerView.findViewById(R.id.phone)
            edittext.onTextChanged { viewModel.phoneValueChanged(it) }
        } else {
            containerView.findViewById<LinearLayout>(R.id.add_phone_layout).visibility = View.GONE

        }
        if (bundleReader.withBugName()) {
            containerView.findViewById<LinearLayout>(R.id.add_bug_name_layout).visibility = View.VISIBLE
            val edittext: EditText = containerView.findViewById(R.id.bug_name)
            edittext.onTextChanged { viewModel.bugNameChanged(it) }
        } else {
            containerView.findViewById<LinearLayout>(R.id.add_bug_name_layout).visibility = View.GONE
        }
        if (bundleReader.withBugDescription()) {
            containerView.findViewById<LinearLayout>(R.id.add_bug_description_layout).visibility = View.VISIBLE
            val edittext: EditText = containerView.findViewById(R.id.bug_description)
            edittext.onTextChanged { viewModel.bugDescriptionChanged(it) }
        } else {
            containerView.findViewById<LinearLayout>(R.id.add_bug_description_layout).visibility = View.GONE
        }

        // Location and photo are set up between bug description and email, but each call touches
        // only its own layout, so this order does not change the result.
        setupLocation(bundleReader)

        setupPhoto(bundleReader)

        if (bundleReader.withEmail()) {
            containerView.findViewById<LinearLayout>(R.id.add_email_layout).visibility = View.VISIBLE
            val edittext: EditText = containerView.findViewById(R.id.email_address)
            edittext.onTextChanged { viewModel.onEmailAddressChanged(it) }
        } else {
            containerView.findViewById<LinearLayout>(R.id.add_email_layout).visibility = View.GONE
        }

        // The checkbox forwards each change as it happens; its initial checked state is not pushed
        // to the view model here.
        if(bundleReader.withSendingEmail()) {
            containerView.findViewById<LinearLayout>(R.id.send_email_layout).visibility = View.VISIBLE
            val checkBox: CheckBox = containerView.findViewById(R.id.send_email)
            checkBox.setOnCheckedChangeListener { _, checked -> viewModel.sendingEmailChanged(checked) }
        } else {
            // When the option is hidden, the view model is told outright that no email is sent,
            // because the user has no way to change the checkbox.
            viewModel.sendingEmailChanged(false)
            containerView.findViewById<LinearLayout>(R.id.send_email_layout).visibility = View.GONE
        }
    }

    /**
     * Only toggles add_photo_layout; no input from that section is wired to the view model.
     */
    private fun setupPhoto(bundleReader: BundleReader) {
        if (bundleReader.withPhoto()) {
            containerView.findViewById<LinearLayout>(R.id.add_photo_layout).visibility = View.VISIBLE
        } else {
            containerView.findViewById<LinearLayout>(R.id.add_photo_layout).visibility = View.GONE
        }
    }

    /**
     * Only toggles add_bug_location_layout; no location value is read or forwarded here.
     */
    private fun setupLocation(bundleReader: BundleReader) {
        if (bundleReader.withLocation()) {
            containerView.findViewById<LinearLayout>(R.id.add_bug_location_layout).visibility = View.VISIBLE
        } else {
            containerView.findViewById<LinearLayout>(R.id.add_bug_location_layout).visibility = View.GONE

        }
    }
}
