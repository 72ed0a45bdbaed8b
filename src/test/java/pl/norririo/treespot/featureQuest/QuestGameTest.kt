package pl.norririo.treespot.featureQuest

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import com.github.coneys.coroutinePermission.CoroutinePermissions
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.runBlocking
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowWebView
import org.robolectric.shadows.util.DataSource
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_framework.converter.QuestPlayConverter
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.base.fastLocationRequest
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayRepository
import pl.norririo.treespot.awaitOnMain
import pl.norririo.treespot.featureQuest.game.QuestGameActivity
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository
import pl.norririo.treespot.questCommon.questGame.TaskCompletion
import pl.norririo.treespot.questCommon.questTask.QuestTaskId
import pl.norririo.treespot.questCommon.sendGame.SendQuestPreferences
import pl.norririo.treespot.wolinskiParkNarodowy.AppLaunch
import pl.norririo.treespot.wolinskiParkNarodowy.LaunchedApp

/** The quest game of quest 1 ("Śladami żubra"), started from its detail, walked through Robolectric's location shadow. */
@Config(shadows = [QuestGameTest.TaskPage::class])
class QuestGameTest : LaunchedApp() {

    /** The task page's side of evaluateJavascript: Quest.answers() gives [answers]. */
    @Implements(WebView::class)
    class TaskPage : ShadowWebView() {
        /**
         * The super call keeps the base shadow's handling of the script. Only the exact script
         * "Quest.answers()" gets the test's answers, and any other script gets the string "null",
         * so every callback still receives a value.
         */
        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            super.evaluateJavascript(script, callback)
            callback?.onReceiveValue(if (script == "Quest.answers()") answers else "null")
        }

        companion object {
            /**
             * The value lives in the companion so the shadow instance that Robolectric creates
             * reads what the test set. Because it outlives a single test, answer() puts it back to
             * "[]" after each use.
             */
            var answers = "[]"
        }
    }

    // The location stand-in reads through the application that androidx.startup handed it.
    private val app get() = CoroutinePermissions.getInstance().context as Application
    /**
     * This is a getter, so each access looks up the service again through whatever application
     * CoroutinePermissions holds at that moment.
     */
    private val locations get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** The next fix, [fastLocationRequest]'s interval after the last. */
    private fun moveTo(latitude: Double, longitude: Double) {
        // Advancing the looper first runs pending delayed work and moves SystemClock forward, so
        // the new location's elapsedRealtimeNanos is later than the previous one's.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude; it.longitude = longitude; it.time = System.currentTimeMillis(); it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // Drains the app's pending work so the screen reflects the new position before the caller
        // asserts or taps.
        AppLaunch.idle()
    }

    /** Starts quest 1 from its detail (its files downloaded first), after [progress] is saved. */
    private fun startGame(locationOn: Boolean = true, progress: () -> Unit = {}): QuestGameActivity {
        val intro = AppLaunch.launch()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locations).setLocationEnabled(locationOn)
        // Registers a 500 ms duration for the arrive sound so the MediaPlayer shadow accepts that
        // data source when the game plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${app.packageName}/${R.raw.arrive}"), ShadowMediaPlayer.MediaInfo(500, 0))
        // Progress runs after permission and location setup but before the detail opens, so the
        // detail and the game read the seeded play and position.
        progress()
        val detail = AppLaunch.openGuide(intro) { openQuest() }
        // The download is idled to completion before action_button is clicked, so the game starts
        // with its task files present.
        detail.findViewById<View>(R.id.download_multimedia_button).performClick()
        AppLaunch.idle()
        detail.findViewById<View>(R.id.action_button).performClick()
        // Robolectric only records started activities, so the intent the detail started is taken
        // and built into a set-up QuestGameActivity by hand.
        return Robolectric.buildActivity(QuestGameActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
            .also { AppLaunch.idle() }
    }

    /**
     * Game dialogs are children of the fragment in quest_game_container. The result is null when
     * no dialog with that tag is attached, while a missing container fragment fails the test
     * through !!.
     */
    private fun QuestGameActivity.dialog(tag: String): View? =
        (supportFragmentManager.findFragmentById(R.id.quest_game_container)!!.childFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view

    /** The task page reports [link] with the player's [answers]. */
    private fun View.answer(link: String, answers: String) {
        // Set before the link so that the evaluateJavascript callback triggered by handling it
        // reports these answers.
        TaskPage.answers = answers
        val page = findViewById<WebView>(R.id.quest_task_web_view)
        @Suppress("DEPRECATION")
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, link)
        AppLaunch.idle(300)
        TaskPage.answers = "[]"
    }

    private fun completions(gameIndex: Int) =
        runBlocking { GlobalContext.get().get<QuestDetailRepository>().findQuestDetail(QuestId(1)) }!!.games[gameIndex].tasks.map { it.taskCompletion }

    @Test
    fun theMapLeadsToTheStartAndThenToAPlaceWhoseTaskIsAnsweredInTheGameDialog() {
        // The first position is set during progress, so the game opens with the user at a known
        // distance from the start; the check below expects "1.3 km" in the shown texts.
        val game = startGame { moveTo(53.9147, 14.4889) }
        assertTrue(game.findViewById<ControlledMapView>(R.id.map_view).markers.any { it.title == "Start" && it.isShown })
        val texts = AppLaunch.shownTexts(game.window.decorView)
        assertTrue(texts.toString(), "Go to the start of the game" in texts && "1.3 km" in texts)

        // Each later move is followed by the dialog it should bring up: startDialog near the
        // start, then moveToGameDialog at the place.
        moveTo(53.9147, 14.4689)
        AppLaunch.tap(game.dialog("startDialog")!!, "OK")
        moveTo(53.9152, 14.4701)
        AppLaunch.tap(game.dialog("moveToGameDialog")!!, "Play")
        val tasks = game.dialog("gameDialogTag")!!
        assertTrue(shadowOf(tasks.findViewById<WebView>(R.id.quest_task_web_view)).lastLoadDataWithBaseURL.data.contains("Jak nazywa się największy ssak lądowy Europy?"))
        tasks.answer("quest://success", """["żubr"]""")
        AppLaunch.tap(tasks, "Right! Next")

        assertEquals(listOf(TaskCompletion(QuestTaskId(1), skipped = false, solved = true, answers = listOf("żubr"))), completions(0))
        assertTrue("the password dialog shows", game.dialog("passwordDialog")!!.isShown)
    }

    @Test
    fun theHintOpensTheGameAndTheStoredPlayKeepsTheHintAndTheFind() {
        val game = startGame { moveTo(53.9147, 14.4889) }
        moveTo(53.9147, 14.4689)
        AppLaunch.tap(game.dialog("startDialog")!!, "OK")
        game.findViewById<View>(R.id.hint_button).performClick()
        AppLaunch.idle(300)
        // This repository uses the same QuestDatabaseManager as the app, so it reads the rows that
        // the hint writes.
        val plays = QuestPlayGameRepository(QuestDatabaseManager)
        // The hint's effect is written asynchronously; once game 1 is marked discovered, helpUsed
        // is expected to be MOVE_TO_GAME.
        awaitOnMain { plays.findQuestPlayGameByQuestGameId(1).gameDiscovered }
        assertEquals(QuestPlayGame.HelpUsed.MOVE_TO_GAME, plays.findQuestPlayGameByQuestGameId(1).helpUsed)
    }

    @Test
    fun atTheLastPlaceAWrongQuizAnswerASortedPuzzleAndASkipAreRecordedAndTheFinishedQuestIsQueued() {
        val game = startGame {
            // Seeds a play whose game 1 is finished, 60 seconds long, and whose game 2 has no
            // times set, so moving to the last place offers game 2.
            val play = QuestPlayRepository(QuestDatabaseManager, QuestPlayConverter()).saveQuestPlay(QuestPlay.create(Quest(1, password = "ZUBR"))).blockingGet()
            val playGames = QuestPlayGameRepository(QuestDatabaseManager)
            playGames.saveQuestPlayGame(QuestPlayGame(questId = 1, questPlayId = play.id, questGameId = 1, timeStart = play.timeStart, timeEnd = play.timeStart + 60.seconds)).blockingGet()
            playGames.saveQuestPlayGame(QuestPlayGame(questId = 1, questPlayId = play.id, questGameId = 2)).blockingGet()
        }
        moveTo(53.9161, 14.4668)
        AppLaunch.tap(game.dialog("moveToGameDialog")!!, "Play")
        val tasks = game.dialog("gameDialogTag")!!
        tasks.answer("quest://fail", """["Ryby"]""")
        AppLaunch.tap(tasks, "Wrong. Next")

        val grid = tasks.findViewById<ViewGroup>(R.id.grid_view)
        fun touch(action: Int, tile: View) =
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, tile.left + tile.width / 2f, tile.top + tile.height / 2f, 0))
        // For each position, the tile there is pressed and released over the tile tagged with that
        // index, with the looper idled so the next pass sees the grid's updated children. After
        // all passes the puzzle is recorded as solved with no answers.
        for (index in 0 until grid.childCount) {
            touch(MotionEvent.ACTION_DOWN, grid.getChildAt(index))
            touch(MotionEvent.ACTION_UP, grid.children.first { it.tag == index })
            shadowOf(Looper.getMainLooper()).idle()
        }
        AppLaunch.idle(300)
        AppLaunch.tap(tasks, "Right! Next")
        // Skipping needs confirmation in an AlertDialog, and its positive button records task 4 as
        // skipped.
        AppLaunch.tap(tasks, "Skip")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The end dialog appears only after game 2's last task, so its showing marks that the
        // completions below are final.
        awaitOnMain { game.dialog("quest_end_dialog")?.isShown == true }
        assertEquals(listOf(
            TaskCompletion(QuestTaskId(2), skipped = false, solved = false, answers = listOf("Ryby")),
            TaskCompletion(QuestTaskId(3), skipped = false, solved = true, answers = emptyList()),
            TaskCompletion(QuestTaskId(4), skipped = true, solved = false, answers = emptyList())
        ), completions(1))
        // A finished quest is added to the send queue.
        assertEquals(listOf(QuestId(1)), SendQuestPreferences(RuntimeEnvironment.getApplication()).loadQuestsToSend())
    }

    @Test
    fun withLocationOffTheGameShowsTheErrorBanner() {
        // No progress is seeded and location is reported off, so the game cannot get a position
        // and shows the banner.
        val game = startGame(locationOn = false)
        assertTrue("Location is off. Turn it on to play the game." in AppLaunch.shownTexts(game.window.decorView))
    }
}
