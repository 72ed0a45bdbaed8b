/*
 * Shows the answer page of one quest task at a time in a WebView and lets the user step between
 * tasks. The fragment observes view state from a view model scoped to the answers navigation
 * graph. Each state it receives reloads the WebView, sets the result text and its colour, and
 * shows or hides the previous and next buttons. The arrow buttons only call the view model, and
 * the new task comes back through the same observer.
 */
package pl.norririo.treespot.featureQuest.questAnswers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import pl.norririo.framework.core.extensions.startWithBundle
import pl.norririo.framework.core_treespot_framework.you_tube.YouTubeActivity
import pl.norririo.framework.treespot_quest_framework.client.QuestWebViewClient
import pl.norririo.framework.treespot_quest_framework.client.WebViewCallback
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.android_utils_library.putURL
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.evanesceView
import pl.norririo.library.view_utils_library.loadColorAttr
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setTextColor
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.featureQuest.R
import pl.norririo.treespot.featureQuest.databinding.FragmentQuestAnswersBinding
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.getQuestId
import pl.norririo.treespot.questCommon.questTask.QuestTask

class QuestAnswersFragment : Fragment() {

    // Shared with the other screens of the answers navigation graph
    private val viewModel: QuestAnswersViewModel by createViewModelLazy(
        QuestAnswersViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_quest_answers).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    /**
     * Inflated from the fragment's own layoutInflater with no parent, the first time the binding
     * is read.
     */
    private val viewBinding: FragmentQuestAnswersBinding by lazyFragment {
        FragmentQuestAnswersBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base result is ignored; the binding root is always the returned view.
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume with
        // a new view.
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner) { state ->
            state.questTask?.let { task ->
                loadTask(task)
                // A missing completion or a null solved flag counts as unsolved and shows the
                // failure text.
                renderStateText(task.taskCompletion?.solved ?: false)
            }
            // With a single task, isFirst and isLast are both true, so both arrow buttons are
            // hidden.
            if (!state.isFirst) {
                viewBinding.previousButton.showView()
            } else {
                viewBinding.previousButton.evanesceView()
            }
            if (!state.isLast) {
                viewBinding.nextButton.showView()
            } else {
                viewBinding.nextButton.evanesceView()
            }
        }
        // Called after the observer is attached. Missing arguments or a missing id fall back to
        // QuestId(-1).
        viewModel.load(arguments?.getQuestId() ?: QuestId(-1))
        viewBinding.previousButton.onClick { viewModel.prevTask() }
        viewBinding.nextButton.onClick { viewModel.nextTask() }
        // Keeps the root below the status bar by setting the top margin to the top system inset,
        // for example 24 px of inset gives a 24 px margin. The insets are returned unconsumed.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop
            }
            return@setOnApplyWindowInsetsListener insets
        }
    }

    /**
     * Colours come from theme attributes: colorPrimary for a solved task, colorError otherwise.
     */
    private fun renderStateText(solved: Boolean) {
        if (solved) {
            viewBinding.resultText.text = getString(R.string.quest_answer_correct)
            viewBinding.resultText.setTextColor(loadColorAttr(R.attr.colorPrimary))
        } else {
            viewBinding.resultText.text = getString(R.string.quest_answer_failure)
            viewBinding.resultText.setTextColor(loadColorAttr(R.attr.colorError))
        }
    }

    private fun loadTask(questTask: QuestTask) {
        with(viewBinding.webView) {
            // Each task load starts the WebView at zero scale and alpha, so every switch plays a
            // 500 ms zoom and fade in.
            scaleX = 0f
            scaleY = 0f
            alpha = 0f
            animate().scaleX(1f).scaleY(1f).alpha(1f).duration = 500
            // A new client is set for each task, so the YouTube callback opens the attachment of
            // the task that was loaded. QR and AR callbacks do nothing.
            webViewClient = QuestWebViewClient { webViewCallback ->
                when (webViewCallback) {
                    is WebViewCallback.YouTubeCallback -> context.startWithBundle(
                        Bundle().putURL(questTask.attachment),
                        YouTubeActivity::class.java
                    )

                    is WebViewCallback.QrCallback -> Unit

                    is WebViewCallback.ArCallback -> Unit
                }
            }
            // The task HTML gets JavaScript and DOM storage. Scripts on file URLs cannot read
            // other files or reach other origins.
            settings.defaultTextEncodingName = "utf-8"
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.allowFileAccess = true
            settings.allowContentAccess = true
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false
            clearView()
            // The asset base URL lets the relative "quest.css" name resolve against the app's
            // assets folder.
            loadDataWithBaseURL(
                "file:///android_asset/",
                QuestHistoryHtmlFactory().prepareQuestTaskHtml(
                    requireContext(),
                    "quest.css",
                    questTask
                ),
                "text/html",
                "utf-8",
                ""
            )
        }
    }
}
