/*
 * Drives the database section of the settings screen through three views, each found once in the
 * given layout: a progress bar, an info text and one action button. The same button serves both
 * "try again" and "update". The calls come in pairs: showLoading with hideLoading, and showError
 * with hideError. showDbInfo shows the button only when an update is available and never hides it,
 * so removing a button left from an earlier state is up to hideError.
 */
package pl.norririo.treespot.featureSettings.binder

import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.LoadingType
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.featureSettings.R

/** Shows the guide database's state in the database section ([layout]) of the settings screen. */
class DatabaseViewBinder(layout: ConstraintLayout) {

    private val infoText = layout.findViewById<TextView>(R.id.info_text)
    private val actionButton = layout.findViewById<MaterialButton>(R.id.action_button)
    private val progressView = layout.findViewById<ProgressBar>(R.id.progress_view)

    /**
     * Only LoadingType.UPDATING gets the updating text, and every other loading type shows the
     * checking text. The action button is left as it is.
     */
    fun showLoading(loadingType: LoadingType) {
        progressView.showView()
        infoText.setText(if (loadingType == LoadingType.UPDATING) R.string.settings_database_updating else R.string.settings_database_checking)
    }

    fun hideLoading() = progressView.hideView()

    /**
     * A null message falls back to the generic error string, and the shared button then calls
     * onRetry.
     */
    fun showError(message: String?, onRetry: () -> Unit) {
        infoText.text = message ?: infoText.context.getString(R.string.error_occurred)
        showButton(R.string.settings_try_again, onRetry)
    }

    fun hideError() = actionButton.hideView()

    /**
     * When the database is up to date, the button keeps whatever visibility it already had.
     */
    fun showDbInfo(isUpToDate: Boolean, onUpdate: () -> Unit) {
        infoText.setText(if (isUpToDate) R.string.settings_database_up_to_date else R.string.settings_database_update_available)
        if (!isUpToDate) showButton(R.string.settings_update, onUpdate)
    }

    /**
     * Label, action and visibility are set together, so the shown button's text always matches the
     * callback it runs.
     */
    private fun showButton(text: Int, action: () -> Unit) {
        actionButton.setText(text)
        actionButton.onClick { action() }
        actionButton.showView()
    }
}
