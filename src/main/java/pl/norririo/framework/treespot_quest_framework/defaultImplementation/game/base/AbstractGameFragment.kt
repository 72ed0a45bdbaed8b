/*
 * Hosts a quest task screen and connects it to a GameManager's Rx streams. Task changes go to the
 * child task fragment, task results rebind and rewire the action button, and game updates and
 * completion go to the binder and the subclass hook. Callbacks from the task's web page set the
 * task result, show prompts, or launch YouTube, QR scanning and AR flows. The outcomes of those
 * flows come back through onActivityResult or the chest result stream. All subscriptions go into
 * compositeDisposable, and every error handler rethrows, so a stream error is not swallowed here.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.plusAssign

import org.json.JSONArray

import pl.norririo.framework.core.extensions.startWithBundle
import pl.norririo.framework.core.qr.QrScanContract
import pl.norririo.framework.core_treespot_framework.baseFragment.AbstractPostFragment
import pl.norririo.framework.core_treespot_framework.you_tube.YouTubeActivity
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.framework.treespot_quest_framework.ar.ChestQuestResult.CLICKED
import pl.norririo.framework.treespot_quest_framework.ar.ChestQuestResultTransmitter
import pl.norririo.framework.treespot_quest_framework.binder.quiz.BaseQuizGameBinder
import pl.norririo.framework.treespot_quest_framework.client.WebViewCallback
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quiz.TaskResult.FAIL
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quiz.TaskResult.NORMAL
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quiz.TaskResult.SKIPPED
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quiz.TaskResult.SUCCESS
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.questTask.AbstractQuestTaskFragment
import pl.norririo.framework.treespot_quest_framework.dialog.SkipTaskDialog
import pl.norririo.framework.treespot_quest_framework.entities.QuestGame
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.extensions.getGame
import pl.norririo.framework.treespot_quest_framework.extensions.putQuestTask
import pl.norririo.library.android_utils_library.putURL
import pl.norririo.library.view_utils_library.onClick

/**
 * Subclasses supply the view model that keeps the GameManager across recreation, the binder that
 * draws game state, the child task fragment, and the handling of a new game, a finished game and
 * an AR task.
 */
abstract class AbstractGameFragment : AbstractPostFragment() {

    abstract val gameViewModel: GameViewModel
    abstract val gameBinder: BaseQuizGameBinder
    var gameFinishedListener: (() -> Unit)? = null
    /**
     * Fragment tag under which the skip dialog is shown in the child fragment manager.
     */
    private val skipTaskDialog = "skipTaskDialog"

    abstract fun initializeGame(questGame: QuestGame)

    abstract fun onGameFinished(questPlayGame: QuestPlayGame, questGame: QuestGame)

    abstract val questTaskFragment: AbstractQuestTaskFragment

    abstract fun runArTask(bundle: Bundle)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including after a restore, so the container always holds
        // this instance's questTaskFragment.
        childFragmentManager.beginTransaction().replace(R.id.fragment_container, questTaskFragment).commit()
        // On first creation the game comes from the arguments. On a restore the manager kept in
        // the view model is resubscribed instead, and its result is set back to NORMAL so the
        // action button offers skipping again.
        if (savedInstanceState == null) {
            if (arguments != null) {
                arguments?.getGame()?.let { initializeGame(it) }
            }
        } else {
            gameViewModel.gameManager?.apply {
                onGameManagerReady(this)
                setCurrentTaskResult(NORMAL)
            }
        }
    }

    /**
     * Task updates are held by onViewCreatedTransmitter until the child fragment's view exists, so
     * onQuestTaskLoaded never runs against a missing view.
     */
    protected fun observeCurrentTask(gameManager: GameManager) {
        compositeDisposable += gameManager.observeCurrentTask()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { task ->
                            questTaskFragment.onViewCreatedTransmitter.executeWithFragment<AbstractQuestTaskFragment> {
                                onQuestTaskLoaded(task)
                            }
                        },
                        { throw it })
        compositeDisposable += gameManager.observeCurrentTaskResult()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result ->
                            gameBinder.bindActionButton(result)
                            // A new click listener replaces the old one on each result. NORMAL
                            // opens the skip dialog, SUCCESS and FAIL advance with that result,
                            // and any other value, such as SKIPPED, does nothing.
                            view!!.findViewById<TextView>(R.id.action_button).onClick {
                                when (result) {
                                    NORMAL -> SkipTaskDialog().show(childFragmentManager, skipTaskDialog)
                                    SUCCESS -> gameManager.moveToNextTask(result)
                                    FAIL -> gameManager.moveToNextTask(result)
                                    else -> {
                                    }
                                }
                            }
                        },
                        { throw it })
    }

    /**
     * Subscribes to task, result and game streams and installs the web callback handler before
     * calling startGame.
     */
    protected fun onGameManagerReady(gameManager: GameManager) {
        observeCurrentTask(gameManager)
        observeGame(gameManager)
        prepareWebViewCallback(gameManager)
        gameManager.startGame()
    }

    protected fun observeGame(gameManager: GameManager) {
        compositeDisposable += gameManager.observeGame()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { game ->
                            gameBinder.bindGame(game)
                        },
                        { throw it })
        // Completion hands the emitted play state and the manager's questGame to the subclass.
        compositeDisposable += gameManager.observeOnGameFinished()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { game ->
                            onGameFinished(game, gameManager.questGame)
                        },
                        { throw it })
    }

    protected fun prepareWebViewCallback(gameManager: GameManager) {
        // Replaces any earlier handler, so only the latest manager receives web page events.
        questTaskFragment.webViewCallback = { webViewCallback ->
            when (webViewCallback) {
                is WebViewCallback.FailCallback -> {
                    // The page's answers arrive as a JSON array string and become a string array,
                    // for example ["a","b"] becomes arrayOf("a","b"). They are stored on the
                    // current task if there is one, then the page is finalized and the task is
                    // marked FAIL.
                    questTaskFragment.evaluateJavascript("Quest.answers()") { answers ->
                        gameManager.questGame.currentTask?.answers = JSONArray(answers).let { Array(it.length(), it::getString) }
                    }
                    questTaskFragment.evaluateJavascript("Quest.finalize()") { }
                    gameManager.setCurrentTaskResult(FAIL)
                }
                is WebViewCallback.SuccessCallback -> {
                    // Same sequence as the fail branch, ending with SUCCESS.
                    questTaskFragment.evaluateJavascript("Quest.answers()") { answers ->
                        gameManager.questGame.currentTask?.answers = JSONArray(answers).let { Array(it.length(), it::getString) }
                    }
                    questTaskFragment.evaluateJavascript("Quest.finalize()") { }
                    gameManager.setCurrentTaskResult(SUCCESS)
                }
                is WebViewCallback.PromptCallback -> {
                    Toast.makeText(requireContext(), webViewCallback.message, Toast.LENGTH_LONG).show()
                }
                is WebViewCallback.YouTubeCallback -> {
                    // Opens the task's attachment as the video URL, or an empty URL when the task
                    // or attachment is null.
                    context?.startWithBundle(
                            Bundle().putURL(
                                    gameManager.questGame.currentTask?.attachment ?: ""
                            ),
                            YouTubeActivity::class.java
                    )
                }
                is WebViewCallback.QrCallback -> {
                    // QR_REQUEST lets onActivityResult recognise this scan when the result comes
                    // back.
                    startActivityForResult(QrScanContract().createIntent(requireContext(), null), QR_REQUEST)
                }
                is WebViewCallback.ArCallback -> {
                    // Takes only the next current task, packs it into a bundle, and hands it to
                    // the subclass's AR flow.
                    gameViewModel.gameManager?.apply {
                        observeCurrentTask()
                                .observeOn(AndroidSchedulers.mainThread())
                                .take(1)
                                .subscribe({
                                    Bundle().apply {
                                        putQuestTask(it)
                                        runArTask(this)
                                    }
                                }, { throw it })
                                .addTo(compositeDisposable)
                    }
                    // A chest click plays a sound and notifies the page. Only after the page's
                    // evaluation returns does it set SUCCESS and reset the transmitter. Other
                    // chest results are ignored.
                    ChestQuestResultTransmitter
                            .observeChestQuestResult()
                            .subscribe({ chestQuestResultTransmitter ->
                                when (chestQuestResultTransmitter) {
                                    CLICKED -> {
                                        playSound()
                                        gameViewModel.gameManager?.apply {
                                            questTaskFragment.evaluateJavascript("Quest.onARResolved()") {
                                                setCurrentTaskResult(SUCCESS)
                                                ChestQuestResultTransmitter.reset()
                                            }
                                        }
                                    }
                                    else -> {
                                    }
                                }
                            }, {
                                throw it
                            })
                            .addTo(compositeDisposable)
                }
            }
        }
    }

    private fun playSound() {
        // The player releases itself when playback completes, so nothing here keeps a reference to
        // it.
        MediaPlayer.create(requireContext(), R.raw.arrive).apply { setOnCompletionListener { it.release() } }.start()
    }

    /**
     * The skip action is attached when the dialog attaches, so a dialog restored by the fragment
     * manager is also wired. Skipping advances with SKIPPED.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        when (childFragment) {
            is SkipTaskDialog -> {
                childFragment.skipTask = {
                    gameViewModel.gameManager?.moveToNextTask(SKIPPED)
                }
            }
        }
    }

    /**
     * Reads only the next current task. The scan is parsed only for QR_REQUEST, so other results
     * leave the task untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        gameViewModel.gameManager?.apply {
            observeCurrentTask()
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(1)
                    .subscribe(
                            { task ->
                                // A scanned code is the answer of the task; it is right when it is the task's data.
                                val code = QrScanContract().parseResult(resultCode, data).takeIf { requestCode == QR_REQUEST }
                                if (code != null) {
                                    task.answers = arrayOf(code)
                                    // The task data is trimmed but the scanned code is not, and
                                    // case is ignored. For example, data " ABC " and code "abc"
                                    // give SUCCESS, while code "abc " gives FAIL. A null code,
                                    // from another request or a parse that yields nothing, changes
                                    // nothing.
                                    setCurrentTaskResult(if (code.equals(task.data?.trim(), ignoreCase = true)) SUCCESS else FAIL)
                                }
                            },
                            { throw it })
                    .addTo(compositeDisposable)
        }
    }

    private companion object {
        /**
         * Request code that identifies a QR scan result.
         */
        const val QR_REQUEST = 7001
    }
}
