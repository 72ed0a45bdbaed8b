/*
 * Launches the app through AppLaunch, drives its navigation to a place or article detail, and
 * builds the GuideActivity from the intent that navigation started. The place test checks the
 * shortcut labels, the URI each shortcut starts and the audio time label. The article test starts
 * playback, builds AudioPlayerService from the captured service intent, toggles playback through
 * the notification, and checks that the service stops itself once the screen is destroyed.
 * awaitOnMain keeps polling because loading and playback finish on other threads.
 */
package pl.norririo.treespot.commonAudio

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pl.norririo.treespot.awaitOnMain
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.wolinskiParkNarodowy.AppLaunch
import pl.norririo.treespot.wolinskiParkNarodowy.LaunchedApp
import pl.norririo.treespot.wolinskiParkNarodowy.navigation.guide.GuideActivity

/** The guide's sounds in place and article detail, streamed from the server stand-in, and the player service. */
class AudioPlayerTest : LaunchedApp() {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Navigation on the launched activity only starts an intent; the next activity started from
     * its shadow is built and set up as the GuideActivity, and AppLaunch.idle then lets pending
     * work run.
     */
    private fun open(screen: AppNavigation.() -> Unit): ActivityController<GuideActivity> {
        val intro = AppLaunch.launch()
        (intro as AppNavigationProvider).appNavigation.screen()
        return Robolectric.buildActivity(GuideActivity::class.java, shadowOf(intro).nextStartedActivity).setup().also { AppLaunch.idle() }
    }

    /** Taps play once the sound is loaded and waits until it plays. */
    private fun GuideActivity.play(): View = findViewById<View>(R.id.play_pause_button).apply {
        awaitOnMain { hasOnClickListeners() }
        performClick()
        // The button's content description switching to Pause serves as the signal that playback
        // has begun.
        awaitOnMain { contentDescription == "Pause" }
    }

    @Test
    fun placeOneShowsItsLoadedSoundAndShortcutsThatStartTheirIntents() {
        val guide = open { openPlaceDetail(ItemId(1)) }.get()
        val texts = AppLaunch.shownTexts(guide.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Map", "Navigate", "Call", "E-mail", "Website")))
        mapOf(
            "Navigate" to "google.navigation:q=53.9147,14.4689", "Call" to "tel:913280737",
            "E-mail" to "mailto:zagroda@park.example", "Website" to "http://www.park.example/zagroda"
        ).forEach { (shortcut, uri) ->
            AppLaunch.tap(guide.window.decorView, shortcut)
            // Each tap starts one activity, and its data string is the URI built from the place's
            // coordinates, phone number, e-mail address or website.
            assertEquals(uri, shadowOf(guide).nextStartedActivity.dataString)
        }

        // Waits until the audio panel shows only the time label, with the position at 00:00.
        awaitOnMain { AppLaunch.shownTexts(guide.findViewById(R.id.audio_layout)) == listOf("00:00 / 00:20") }
    }

    @Test
    fun theArticlesSoundPlaysInTheServiceWhoseNotificationPausesAndLeavingTheScreenStopsIt() {
        val screen = open { openArticleDetail(ItemId(42)) }
        val button = screen.get().play()
        val started = shadowOf(context).nextStartedService
        // Resolving the captured intent through the package manager checks that it targets
        // AudioPlayerService as declared in the manifest.
        assertEquals(AudioPlayerService::class.java.name, context.packageManager.resolveService(started, 0)!!.serviceInfo.name)
        // Robolectric does not run started services itself, so the service is built from the
        // captured intent and given its first start command by hand.
        val running = Robolectric.buildService(AudioPlayerService::class.java, started).create().startCommand(0, 1)
        val service = running.get()
        // The start command must put the service in the foreground under the player's notification
        // id.
        assertEquals(AudioPlayerNotification.notificationId, shadowOf(service).lastForegroundNotificationId)

        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        fun tapNotification(action: String) {
            // The action at index 1 carries the play or pause title, which changes with the player
            // state, so waiting for the expected title confirms the notification has been updated
            // before tapping.
            awaitOnMain { notifications.getNotification(AudioPlayerNotification.notificationId)?.actions?.get(1)?.title == action }
            val intent: Intent = shadowOf(notifications.getNotification(AudioPlayerNotification.notificationId).actions[1].actionIntent).savedIntent
            // The action's PendingIntent is not fired; its saved intent is passed to
            // onStartCommand as a new start with the next start id.
            service.onStartCommand(intent, 0, 2)
        }
        tapNotification("Pause")
        awaitOnMain { button.contentDescription == "Play" }
        tapNotification("Play")
        awaitOnMain { button.contentDescription == "Pause" }

        screen.pause().stop().destroy()
        // After the activity is destroyed, the service stops itself, which the shadow records.
        awaitOnMain { shadowOf(service).isStoppedBySelf }
        running.destroy()
    }
}
