/*
 * Opens the quest screens from the home IntroActivity as a new user and checks what they show with
 * the server's data: the outdoor game detail, the media download, the reset of a started quest,
 * search, the levels list, and sign-in restoring finished quests. Each test launches through
 * AppLaunch and reaches GuideActivity by a tap or by GuideActivity.start, then collects the texts
 * shown in its window. Any state a screen reads, such as a play or a location, is seeded before
 * that screen opens.
 */
package pl.norririo.treespot.featureQuest

import android.Manifest
import android.app.Application
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.github.coneys.coroutinePermission.CoroutinePermissions
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_framework.converter.QuestPlayConverter
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayGameRepository
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayRepository
import pl.norririo.treespot.awaitOnMain
import pl.norririo.treespot.featureQuest.detail.ResetQuestDialog
import pl.norririo.treespot.featureUser.signIn.SignInViewModel
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.quest.QuestProgress
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository
import pl.norririo.treespot.questCommon.questGame.QuestGameProgress
import pl.norririo.treespot.wolinskiParkNarodowy.AppLaunch
import pl.norririo.treespot.wolinskiParkNarodowy.LaunchedApp
import pl.norririo.treespot.wolinskiParkNarodowy.navigation.guide.GuideActivity
import pl.norririo.treespot.wolinskiParkNarodowy.navigation.intro.IntroActivity
import pl.norririo.treespot.wolinskiParkNarodowy.navigation.destinationCreator.ScreenDestinationCreator

/** The quest screens, reached from home as a new user would, against the server stand-in. */
class QuestScreensTest : LaunchedApp() {

    /** Home's "Outdoor game" tile: the quest of AppConstants.questId. */
    private fun openOutdoorGame(intro: IntroActivity = AppLaunch.launch()): GuideActivity {
        AppLaunch.tap(intro.window.decorView, "Outdoor game")
        // The tap only starts the guide, and nextGuide builds the GuideActivity that the intro
        // started.
        return AppLaunch.nextGuide(intro)
    }

    private fun GuideActivity.texts() = AppLaunch.shownTexts(window.decorView)

    @Test
    fun theOutdoorGameTileShowsTheQuestWithItsPhotoDistanceAndState() {
        val intro = AppLaunch.launch()
        // The location stand-in reads through the application that androidx.startup handed it
        // (in later tests of the class still the first test's).
        val app = CoroutinePermissions.getInstance().context as Application
        // Permission, enabled state and location are all set before the guide opens, so the detail
        // can show the user's distance.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 53.9147; longitude = 14.4889; time = System.currentTimeMillis()
        })

        val guide = openOutdoorGame(intro)
        val texts = guide.texts()
        assertTrue(texts.toString(), listOf("Śladami żubra", "New", "1.8 km", "60 min", "Start").all { it in texts })
        // The distance from the user is checked on its own, with the shown texts in the message.
        assertTrue("the distance from the user: $texts", "1.3 km" in texts)
        // The photo loads asynchronously, so the test waits until the image view holds a bitmap.
        awaitOnMain { guide.findViewById<ImageView>(R.id.quest_photo).drawable is BitmapDrawable }
    }

    @Test
    fun theMediaDownloadFetchesTheTaskFilesAndTheQuestIsReadyToStart() {
        val guide = openOutdoorGame()
        val required = guide.findViewById<View>(R.id.multimedia_required_layout)
        // Before the download, the layout asking for multimedia is shown in place of the action
        // button.
        assertTrue("the puzzle's picture is not there yet", required.isShown)

        guide.findViewById<View>(R.id.download_multimedia_button).performClick()
        // Idling runs the download, after which the task file exists under filesDir/quest.
        AppLaunch.idle()

        assertTrue(File(RuntimeEnvironment.getApplication().filesDir, "quest/quest_task_3.jpg").isFile)
        assertTrue(!required.isShown && guide.findViewById<TextView>(R.id.action_button).isShown)
    }

    @Test
    fun resetForgetsTheProgressOfAStartedQuest() {
        val intro = AppLaunch.launch()
        val plays = QuestPlayRepository(QuestDatabaseManager, QuestPlayConverter())
        // Seeds a play of quest 1 with game 1 started, so the detail shows "In progress" and
        // "Continue".
        val play = plays.saveQuestPlay(QuestPlay.create(Quest(1, password = "ZUBR"))).blockingGet()
        QuestPlayGameRepository(QuestDatabaseManager)
            .saveQuestPlayGame(QuestPlayGame(questId = 1, questPlayId = play.id, questGameId = 1, timeStart = play.timeStart)).blockingGet()
        val guide = openOutdoorGame(intro)
        assertTrue(guide.texts().toString(), "In progress" in guide.texts() && "Continue" in guide.texts())

        AppLaunch.tap(guide.window.decorView, "Reset")
        AppLaunch.idle(300)
        // The detail is the only fragment in the NavHostFragment's child manager, and the reset
        // dialog is attached to the detail's own child manager under "resetDialog".
        val detail = (guide.supportFragmentManager.fragments.single() as NavHostFragment).childFragmentManager.fragments.single()
        (detail.childFragmentManager.findFragmentByTag("resetDialog") as ResetQuestDialog)
            .requireView().findViewById<View>(R.id.reset_button).performClick()
        AppLaunch.idle()

        // Confirming removes the play, and the detail returns to "New" and "Start".
        assertNull(plays.findQuestPlayByQuestId(1))
        assertTrue(guide.texts().toString(), "New" in guide.texts() && "Start" in guide.texts())
    }

    @Test
    fun aQuestFoundByTheHomeSearchOpensItsDetail() {
        val intro = AppLaunch.launch()
        // The home module's R is named in full because the unqualified R here belongs to this
        // feature module.
        intro.findViewById<View>(pl.norririo.treespot.wolinskiParkNarodowy.R.id.open_search).performClick()
        AppLaunch.idle(300)
        val search = intro.findViewById<ViewGroup>(pl.norririo.treespot.wolinskiParkNarodowy.R.id.home_global_search)
        (search.getChildAt(0) as EditText).setText("klif")
        AppLaunch.idle()
        AppLaunch.withText(search, "Tajemnice klifu")!!.performClick()

        val texts = AppLaunch.nextGuide(intro).texts()
        assertTrue(texts.toString(), "Tajemnice klifu" in texts && "2.5 km" in texts)
    }

    @Test
    fun theLevelsListShowsTheLevelsFromTheServer() {
        val intro = AppLaunch.launch()
        // Opens the levels destination directly rather than through a home tap.
        GuideActivity.start(intro, ScreenDestinationCreator(R.id.feature_levels))
        val texts = AppLaunch.nextGuide(intro).texts()
        // Filtering the shown texts down to the three level names checks their order and ignores
        // every other text.
        assertEquals(listOf("Tropiciel", "Strażnik parku", "Mistrz Wolina"), texts.filter { it in setOf("Tropiciel", "Strażnik parku", "Mistrz Wolina") })
        assertTrue(texts.toString(), "6" in texts)
    }

    @Test
    fun signingInBringsTheUsersFinishedQuestsFromTheServer() {
        AppLaunch.launch()
        GlobalContext.get().get<SignInViewModel>().signIn("ranger", "puszcza2024", null)
        val quests = GlobalContext.get().get<QuestDetailRepository>()
        // Quest 2 becoming finished marks that the sign-in's download has been stored.
        awaitOnMain { runBlocking { quests.findQuestDetail(QuestId(2)) }?.progress is QuestProgress.Finished }

        val quest = runBlocking { quests.findQuestDetail(QuestId(2)) }!!
        assertEquals("KLIF", (quest.progress as QuestProgress.Finished).password)
        // The destructuring reads only the first two games, and the cast fails the test if either
        // is not finished.
        val (gosan, bay) = quest.games.map { it.gameProgress as QuestGameProgress.Finished }
        assertEquals("30 for the tasks and 10 for the place reached without help", listOf(40, 0), listOf(gosan.totalPoints, bay.totalPoints))
        // The first task of the first game keeps the answers that came from the server.
        assertEquals(listOf("93 m"), quest.games[0].tasks[0].taskCompletion!!.answers)
    }
}
