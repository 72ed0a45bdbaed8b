/*
 * Seeds a finished play of quest 1 directly in the quest database, then opens its detail in
 * GuideActivity and walks the results screens: the summary with password tiles, the answer
 * history, the diploma with its name prompt and sharing, and sending to the server on sign-in.
 * finishQuestOne loads each game's tasks from the database, marks task 2 wrong and the rest
 * solved, and saves one play row per game. It then updates the play and queues the quest in
 * SendQuestPreferences. Screens load off the main thread, so taps and checks wait through
 * awaitOnMain. The last test stops the server for a failing send and restarts it in finally, so
 * later tests can reach it.
 */
package pl.norririo.treespot.featureQuest

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.navigation.fragment.NavHostFragment
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import java.io.File
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.norririo.framework.questUserAccount.sendGame.SendQuestsTask
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_framework.converter.QuestPlayConverter
import pl.norririo.framework.treespot_quest_framework.converter.QuestTaskConverter
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.questConnections.ConnectedQuest
import pl.norririo.framework.treespot_quest_framework.repository.QuestGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestTaskRepository
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.awaitOnMain
import pl.norririo.treespot.featureUser.signIn.SignInViewModel
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.QuestProgress
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository
import pl.norririo.treespot.questCommon.questGame.QuestGameProgress
import pl.norririo.treespot.questCommon.sendGame.SendQuestPreferences
import pl.norririo.treespot.wolinskiParkNarodowy.AppLaunch
import pl.norririo.treespot.wolinskiParkNarodowy.LaunchedApp
import pl.norririo.treespot.wolinskiParkNarodowy.navigation.guide.GuideActivity
import pl.norririo.treespot.wolinskiParkNarodowy.service.BackgroundTaskService

/** A finished quest's summary, password, answers and diploma, and its sending, as a new user reaches them. */
class QuestResultsTest : LaunchedApp() {

    /**
     * Shares QuestDatabaseManager with the app, so seeding and the password check go through the
     * same tables the screens use.
     */
    private val plays = QuestPlayRepository(QuestDatabaseManager, QuestPlayConverter())

    /**
     * Quest 1 ("Śladami żubra") as the game leaves it finished, 45 minutes long, queued for sending:
     * the quiz of game 2 answered wrong, the other tasks solved, [password] as far as revealed.
     */
    private fun finishQuestOne(password: String) {
        // The quest carries the full password, while the password argument, the part revealed so
        // far, is stored on the play further down.
        val play = plays.saveQuestPlay(QuestPlay.create(Quest(1, password = "ZUBR"))).blockingGet()
        val games = QuestGameRepository(QuestTaskRepository(QuestTaskConverter()))
        for (id in 1..2) {
            // The id is bound as a string parameter, and !! fails the test if the quest_game row
            // is absent.
            val game = games.simpleGetAndConvertItem(RawSql("SELECT * FROM quest_game WHERE id = ?", listOf("$id")))!!
            // onEach changes the loaded tasks in place. Task 2 becomes unsolved with answer
            // "Ryby", and every other task becomes solved with "żubr"; task 1, for example, ends
            // up solved with ["żubr"].
            game.tasks = games.questTaskRepository.simpleGetAndConvertItems(ConnectedQuest.TasksInQuestGame().getSqlBuilder(id).buildSql())
                .onEach { it.solved = it.id != 2; it.answers = arrayOf(if (it.id == 2) "Ryby" else "żubr") }
            // prepareForSave is given the game whose tasks were just set, so the saved game row is
            // derived from those results.
            QuestPlayGameRepository(QuestDatabaseManager).saveQuestPlayGame(
                QuestPlayGame(questId = 1, questPlayId = play.id, questGameId = id, gameDiscovered = true).apply { prepareForSave(game) }
            ).blockingGet()
        }
        // timeStart is derived from timeEnd after prepareForSave, which gives the 45:00 duration
        // the summary shows.
        plays.updateQuestPlay(play.apply { this.password = password; prepareForSave(20); timeStart = timeEnd - 45.minutes })
        queueQuestOne()
    }

    private fun queueQuestOne() = SendQuestPreferences(RuntimeEnvironment.getApplication()).addQuest(QuestId(1))

    private fun finishedQuestDetail(password: String): GuideActivity {
        val intro = AppLaunch.launch()
        // Seeding happens after launch but before the guide opens, so the detail reads the
        // finished state on first load.
        finishQuestOne(password)
        return AppLaunch.openGuide(intro) { openQuest() }
    }

    private fun View.all(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { group.getChildAt(it).all() } } ?: emptySequence())

    private fun GuideActivity.texts() = AppLaunch.shownTexts(window.decorView)

    /** Taps [text] once the screen (loaded off the main thread) shows it. */
    private fun GuideActivity.tap(text: String) {
        // withText returns non-null once some view shows the text, so the tap only happens after
        // the screen has loaded.
        awaitOnMain { AppLaunch.withText(window.decorView, text) != null }
        AppLaunch.tap(window.decorView, text)
    }

    @Test
    fun theSummaryShowsTheResultAndTheRightPasswordFillsItsTiles() {
        val guide = finishedQuestDetail(password = "Z_B_")
        guide.tap("Summary")
        // Waits for the summary's values, including the revealed letters Z and B, before looking
        // at the tiles.
        awaitOnMain { listOf("Śladami żubra", "83%", "45:00", "50/60", "Z", "B").all { it in guide.texts() } }
        val tiles = guide.findViewById<ViewGroup>(R.id.password_flex_layout)
        // Joins the tile letters and writes an empty tile as "_"; with Z and B revealed at
        // positions 0 and 2, this gives "Z_B_".
        fun tiles() = (0 until tiles.childCount).joinToString("") { tiles.getChildAt(it).findViewById<TextView>(R.id.letter_text).text.ifEmpty { "_" } }
        assertEquals("Z_B_", tiles())

        guide.tap("Fill in the password")
        val dialog = ShadowDialog.getLatestDialog()
        // Index counts EditTexts in layout order, so 1 is the password's second letter.
        fun letter(index: Int) = dialog.window!!.decorView.all().filterIsInstance<EditText>().toList()[index]
        letter(1).setText("X")
        AppLaunch.idle(300)
        assertTrue("a wrong letter is refused", dialog.isShowing && tiles() == "Z_B_")
        // A lowercase "u" is accepted at the second position, since the tiles later read "ZUBR".
        letter(1).setText("u")
        AppLaunch.idle(300)
        // Filling the last missing letter completes the password, which closes the dialog, stores
        // "ZUBR" on the play and shows get_diploma.
        letter(3).setText("R")
        AppLaunch.idle()

        assertEquals("ZUBR", tiles())
        awaitOnMain { plays.findQuestPlayByQuestId(1)!!.password == "ZUBR" }
        assertTrue(!dialog.isShowing && guide.findViewById<View>(R.id.get_diploma).isShown)
    }

    @Test
    fun theAnswersStepThroughEachTaskWithItsResult() {
        val guide = finishedQuestDetail(password = "Z_B_")
        guide.tap("Summary")
        guide.tap("Game history")
        val page = guide.findViewById<WebView>(R.id.web_view)
        awaitOnMain { shadowOf(page).lastLoadDataWithBaseURL != null }
        // Step 1 shows the first task without a click, and each later step clicks next and idles.
        // Every step pairs the page's HTML with its result text.
        val shown = (1..4).map { step ->
            if (step > 1) guide.findViewById<View>(R.id.next_button).performClick().also { AppLaunch.idle(300) }
            shadowOf(page).lastLoadDataWithBaseURL.data to guide.findViewById<TextView>(R.id.result_text).text.toString()
        }

        assertTrue(shown[0].first, "Jak nazywa się największy ssak lądowy Europy?" in shown[0].first && "żubr" in shown[0].first)
        assertTrue(shown[1].first, "Czym żywi się żubr?" in shown[1].first && "Ryby" in shown[1].first)
        // shown[3] is the fourth task.
        assertTrue("the film task links to its film", "quest://youtube" in shown[3].first)
        assertEquals(listOf("Correct answer", "Wrong answer", "Correct answer", "Correct answer"), shown.map { it.second })
        // On the fourth task, next is hidden and previous is shown.
        assertTrue(!guide.findViewById<View>(R.id.next_button).isShown && guide.findViewById<View>(R.id.previous_button).isShown)
    }

    @Test
    fun theDiplomaAsksForTheNameOnceAndSharesItsImage() {
        // The full password is stored here, so the diploma can be opened.
        val guide = finishedQuestDetail(password = "ZUBR")
        guide.tap("Diploma")
        awaitOnMain { ShadowDialog.getLatestDialog() is MaterialDialog }
        val nameDialog = ShadowDialog.getLatestDialog() as MaterialDialog
        nameDialog.inputEditText!!.setText("Ala")
        nameDialog.getActionButton(DialogAction.POSITIVE).performClick()
        awaitOnMain { listOf("Ala", "Śladami żubra", "50/60", "83%", "45:00").all { name -> guide.texts().any { name in it } } }

        (guide.supportFragmentManager.fragments.single() as NavHostFragment).navController.popBackStack()
        AppLaunch.idle()
        guide.tap("Diploma")
        awaitOnMain { "Ala" in guide.texts() }
        // getShownDialogs covers the whole test, so a count of one MaterialDialog means the name
        // was asked for only once.
        assertEquals("asked once", 1, ShadowDialog.getShownDialogs().count { it is MaterialDialog })

        // FileProvider caches its roots statically: an earlier test's would point at that test's cache folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        guide.tap("Share")
        awaitOnMain { shadowOf(guide).peekNextStartedActivity() != null }
        val chooser = shadowOf(guide).nextStartedActivity
        // The chooser wraps the share intent in EXTRA_INTENT, and that intent's EXTRA_STREAM is
        // the image's content URI.
        val image = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://pl.norririo.treespot.wolinskiParkNarodowy/images/image.png", image.toString())
        // The shared file must exist in the cache folder and be non-empty.
        assertTrue(File(RuntimeEnvironment.getApplication().cacheDir, "images/image.png").length() > 0)
    }

    @Test
    fun aSignedInUsersFinishedQuestIsSentAndComesBackOnAFreshSignIn() {
        val app = RuntimeEnvironment.getApplication()
        AppLaunch.launch()
        finishQuestOne(password = "ZUBR")
        val queue = SendQuestPreferences(app)
        val quests = GlobalContext.get().get<QuestDetailRepository>()
        // Both sign-ins use the same account, so the second one brings back what the first one
        // sent.
        fun signIn() = GlobalContext.get().get<SignInViewModel>().signIn("ranger", "puszcza2024", null)
        // Starting the service only queues it, so runStartedService actually runs the background
        // tasks.
        fun runBackgroundTasks() = BackgroundTaskService.start(app, null).also { AppLaunch.runStartedService() }
        signIn()
        // Quest 2 arriving as finished shows that the sign-in has completed before the queue is
        // sent.
        awaitOnMain { runBlocking { quests.findQuestDetail(QuestId(2)) }?.progress is QuestProgress.Finished }
        runBackgroundTasks()
        // The background tasks send the queue, and an empty queue means quest 1 went out.
        awaitOnMain { queue.loadQuestsToSend().isEmpty() }
        queueQuestOne()
        // Runs SendQuestsTask directly with no-op callbacks, so the assertion right after checks
        // that the queue is emptied within doExecute.
        runBlocking { SendQuestsTask(Bundle()).doExecute({}, {}) }
        assertEquals("sent before the task ends", emptyList<QuestId>(), queue.loadQuestsToSend())

        // The reset clears quest 1's local progress. The fresh sign-in must then restore it from
        // the server, with the password and game 2's first answer "Ryby".
        runBlocking { quests.resetQuest(QuestId(1)) }
        signIn()
        awaitOnMain { runBlocking { quests.findQuestDetail(QuestId(1)) }?.progress is QuestProgress.Finished }
        val quest = runBlocking { quests.findQuestDetail(QuestId(1)) }!!
        assertEquals("ZUBR", (quest.progress as QuestProgress.Finished).password)
        assertEquals(listOf("Ryby"), (quest.games[1].gameProgress as QuestGameProgress.Finished).taskCompletion[0].answers)

        // With the server stopped, the send fails and the queue keeps quest 1. finally restarts
        // the server even when the assertion fails.
        AppLaunch.stopServer()
        try {
            queueQuestOne()
            runBackgroundTasks()
            AppLaunch.idle()
            assertEquals("kept for a later try", listOf(QuestId(1)), queue.loadQuestsToSend())
        } finally {
            AppLaunch.startServer()
        }
    }
}
