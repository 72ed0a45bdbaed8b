/*
 * A settings row for one kind of offline data, with three subclasses that supply only the title
 * string. init inflates the row's layout into the row itself. bindViewModel wires the button to
 * the view model and renders every non-null view state that the view model posts. Rendering picks
 * one status line by priority: a download in progress, then an error, then not downloaded, then
 * downloaded. The folder's total size is added to the downloaded line only when a FileProvider was
 * passed.
 */
package pl.norririo.treespot.featureSettings.view

import android.content.Context
import android.text.format.Formatter
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewModel
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewState
import pl.norririo.library.file_manager_library.FileProvider
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.featureSettings.R

/**
 * One kind of offline data on the settings screen: its name, whether it is on the device (with
 * the size of [FileProvider]'s folder when one is given), the download's progress or failure, and
 * the download button.
 */
abstract class OfflineDataView(context: Context, attrs: AttributeSet?, @StringRes title: Int) : LinearLayout(context, attrs) {

    private val status: TextView
    private val progress: ProgressBar
    private val button: Button

    /**
     * Inflating with this as the root attaches the layout's children directly to this
     * LinearLayout, so the findViewById calls just below can find them.
     */
    init {
        orientation = VERTICAL
        layoutInflater.inflate(R.layout.view_offline_data, this)
        findViewById<TextView>(R.id.offline_data_title).setText(title)
        status = findViewById(R.id.offline_data_status)
        progress = findViewById(R.id.offline_data_progress)
        button = findViewById(R.id.offline_data_button)
    }

    /**
     * The observer lives as long as owner's lifecycle. Without fileProvider, the downloaded status
     * shows no size.
     */
    fun bindViewModel(viewModel: OfflineDataViewModel, owner: LifecycleOwner, fileProvider: FileProvider? = null) {
        button.onClick { viewModel.onDownloadClicked() }
        viewModel.viewStateData.observeSkipNull(owner) { render(it, fileProvider) }
    }

    private fun render(state: OfflineDataViewState, fileProvider: FileProvider?) {
        // A non-null progress means a download is running, so the bar replaces the button and no
        // second download can be started from this row.
        progress.setVisibilityBoolean(state.progress != null)
        button.setVisibilityBoolean(state.progress == null)
        // A hidden bar is still reset to 0, so it shows no stale percentage when it next appears.
        progress.progress = state.progress ?: 0
        // The order of the branches matters: a running download beats an earlier error, and an
        // error beats the downloaded flag. The size comes from walking the provider's folder on
        // every render and summing regular files only. For example, files of 1,000,000 and 500,000
        // bytes show as about 1.5 MB.
        status.text = when {
            state.progress != null -> context.getString(R.string.settings_offline_downloading, state.progress)
            state.showError -> context.getString(R.string.settings_offline_error)
            !state.isDownloaded -> context.getString(R.string.settings_offline_not_downloaded)
            fileProvider == null -> context.getString(R.string.settings_offline_downloaded)
            else -> context.getString(R.string.settings_offline_downloaded) + ", " +
                Formatter.formatShortFileSize(context, fileProvider.directory.walk().filter { it.isFile }.sumOf { it.length() })
        }
        // After an error the button retries; otherwise it reads "download", even when the data is
        // already on the device.
        button.setText(if (state.showError) R.string.settings_try_again else R.string.settings_download)
    }
}

/**
 * Each subclass fixes only the title and keeps the (Context, AttributeSet) constructor that layout
 * inflation uses.
 */
class OfflineQuestsDataView(context: Context, attrs: AttributeSet?) : OfflineDataView(context, attrs, R.string.settings_offline_quests)

class OfflinePhotosDataView(context: Context, attrs: AttributeSet?) : OfflineDataView(context, attrs, R.string.settings_offline_photos)

class OfflineMapDataView(context: Context, attrs: AttributeSet?) : OfflineDataView(context, attrs, R.string.settings_offline_maps)
