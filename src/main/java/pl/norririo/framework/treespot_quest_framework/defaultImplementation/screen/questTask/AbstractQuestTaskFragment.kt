package pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.questTask

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import io.reactivex.android.schedulers.AndroidSchedulers
import pl.norririo.framework.core_treespot_framework.baseFragment.AbstractPostFragment
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.binder.BaseQuestTaskBinder
import pl.norririo.framework.treespot_quest_framework.client.WebViewCallback
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.library.state.ResponseState

abstract class AbstractQuestTaskFragment : AbstractPostFragment() {

    abstract val questTaskBinder: BaseQuestTaskBinder

    abstract val questTaskViewModel: AbstractQuestTaskViewModel

    /**
     * Receives every callback the binder reports for the bound task. If this is null, those
     * callbacks are dropped.
     */
    var webViewCallback: ((WebViewCallback) -> Unit)? = null

    /**
     * Called for each quest task emitted by the view model before it is passed on.
     * It could be used for example for replacing or modifying the loaded QuestTask.
     */
    open fun linkBeforeQuestTaskLoaded(questTask: QuestTask): QuestTask {
        return questTask
    }

    /**
     * Called when loading or linking the quest task fails.
     */
    open fun onLinkBeforeQuestTaskLoadedError(it: Throwable) {
        // The failure state carries the error's localized message, which may be null.
        forceActivityState(ResponseState.FAILURE(it.localizedMessage))
    }

    /**
     * Sets up the task web view and binds the quest task to it.
     */
    open fun onQuestTaskLoaded(questTask: QuestTask) {
        // Throws if the fragment has no view, so call this only between onViewCreated and view
        // destruction.
        view!!.findViewById<WebView>(R.id.quest_task_web_view).apply {
            webChromeClient = WebChromeClient()
        }
        questTaskBinder.bind(questTask) {
            webViewCallback?.invoke(it)
        }
    }

    fun evaluateJavascript(message: String, callback: (String) -> Unit) {
        view!!.findViewById<WebView>(R.id.quest_task_web_view).apply {
            // Android requires this call on the UI thread, and the result callback also arrives on
            // the UI thread.
            evaluateJavascript(message) {
                callback(it)
            }
        }
    }

    override fun hasTaskId(taskId: Int, savedInstanceState: Bundle?) {
        super.hasTaskId(taskId, savedInstanceState)
        // Requests the task by id. The result arrives through questTaskEmitter, which
        // onViewCreated subscribes to.
        questTaskViewModel.loadQuestTask(taskId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // map runs before observeOn, so linkBeforeQuestTaskLoaded runs on the emitter's thread,
        // not necessarily the main thread. An exception it throws ends this subscription and
        // reaches onLinkBeforeQuestTaskLoadedError. The disposable is cleared with
        // compositeDisposable.
        compositeDisposable.add(questTaskViewModel.questTaskEmitter
            .map { linkBeforeQuestTaskLoaded(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { }
            .subscribe({ onQuestTaskLoaded(it) }, { error ->
                onLinkBeforeQuestTaskLoadedError(error)
            })
        )
    }
}
