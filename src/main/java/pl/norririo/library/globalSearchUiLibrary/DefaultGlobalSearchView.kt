/*
 * Builds its layout in code: a single-line query field above a RecyclerView whose adapter holds
 * the last submitted list. Typed text leaves through a cold callback flow that adds a text watcher
 * for each collector and removes it when that collection ends. Results come back through
 * submitResults, which swaps the list. Selection and confirmation callbacks are stored in fields
 * that default to no-ops, so they can be set before or after layout.
 */
package pl.norririo.library.globalSearchUiLibrary

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import pl.norririo.library.searchLibrary.result.NamedResult
import pl.norririo.library.searchLibrary.result.SearchResult

/**
 * A query field over a list of search results. The host turns [getQueryFlow] into results for
 * [submitResults]; a tapped row goes to [setOnResultSelected], the keyboard's search key to
 * [setOnQueryConfirmed]. A row shows the result's [NamedResult.queryKey], or its kind.
 */
class DefaultGlobalSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val queryField = EditText(context).apply {
        setSingleLine()
        // The search action makes the keyboard offer a search key, which the editor listener below
        // treats as confirmation.
        imeOptions = EditorInfo.IME_ACTION_SEARCH
    }
    private val adapter = ResultAdapter()
    private var onResultSelected: (SearchResult) -> Unit = {}
    private var onQueryConfirmed: (String) -> Unit = {}

    init {
        orientation = VERTICAL
        addView(queryField, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(RecyclerView(context).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Returning true marks the action as handled; for any other action the field's default
        // handling runs.
        queryField.setOnEditorActionListener { _, actionId, event ->
            val confirmed = actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER
            if (confirmed) onQueryConfirmed(queryField.text.toString())
            confirmed
        }
    }

    /** The text of the field on each change, starting with the current text. */
    fun getQueryFlow(): Flow<String> = callbackFlow {
        trySend(queryField.text.toString())
        // trySend does not suspend, so the text watcher callback on the UI thread never waits for
        // the collector.
        val watcher = queryField.doAfterTextChanged { trySend(it?.toString().orEmpty()) }
        // Runs when the collector's scope ends, so every collection removes the watcher it added
        // and none pile up on the field.
        awaitClose { queryField.removeTextChangedListener(watcher) }
    }.distinctUntilChanged()

    fun submitResults(results: List<SearchResult>) {
        // The whole list is replaced and every row rebinds; no diff is computed.
        adapter.results = results
        adapter.notifyDataSetChanged()
    }

    fun setOnResultSelected(listener: (SearchResult) -> Unit) {
        onResultSelected = listener
    }

    fun setOnQueryConfirmed(listener: (String) -> Unit) {
        onQueryConfirmed = listener
    }

    private inner class ResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var results: List<SearchResult> = emptyList()

        override fun getItemCount() = results.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                // Converts 12 dp into pixels, e.g. 36 px at density 3.0.
                val padding = (12 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val result = results[position]
            (holder.itemView as TextView).text = (result as? NamedResult)?.queryKey ?: result::class.java.simpleName
            // Set on each bind, so a recycled row reports the result it shows now.
            holder.itemView.setOnClickListener { onResultSelected(result) }
        }
    }
}
