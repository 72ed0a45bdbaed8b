/*
 * Drives the settings screen of the launched app through AppLaunch: each test opens home, clicks
 * the settings entry and checks the GuideActivity it starts. Before each test a GuideServer on the
 * shipped data starts and guide.server.url points at it; after each test the server and Koin stop,
 * so every test launches the app into a fresh Koin graph. The extension helpers read a view's
 * text, read or trigger an offline section's status row, and run a database update, which needs a
 * click, time on the main looper and the background service the app asked for, in that order.
 */
package pl.norririo.treespot.featureSettings

import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.switchmaterial.SwitchMaterial
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.treespot.awaitOnMain
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.wolinskiParkNarodowy.AppLaunch
import pl.norririo.treespot.wolinskiParkNarodowy.navigation.guide.GuideActivity
import pl.norririo.treespot.wolinskiParkNarodowy.navigation.intro.IntroActivity
import pl.norririo.treespot.wolinskiParkNarodowy.ui.splash.SplashActivity

/** The settings screen, opened from home in the app started from its launcher, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * The Robolectric application; downloads are checked under its filesDir.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use takes the shadow of the current ConnectivityManager; tests set the
     * active network through it to make the app see wifi or no connection.
     */
    private val connectivity get() = shadowOf(app.getSystemService(ConnectivityManager::class.java))

    @Before
    fun startServer() = AppLaunch.startServer()

    @After
    fun tearDown() {
        AppLaunch.stopServer()
        stopKoin()
    }

    /**
     * Needs an IntroActivity launched by AppLaunch, whose settings click started a GuideActivity
     * that nextGuide then builds and checks is not finishing.
     */
    private fun openSettings(intro: IntroActivity): GuideActivity {
        intro.findViewById<View>(R.id.open_settings).performClick()
        return AppLaunch.nextGuide(intro)
    }

    /**
     * Reads the TextView with this id as a String.
     */
    private fun GuideActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Each offline section shares a status row layout, so the section id picks which
     * offline_data_status text is read.
     */
    private fun GuideActivity.offline(id: Int) = findViewById<View>(id).findViewById<TextView>(R.id.offline_data_status).text.toString()
    /**
     * Clicks the section's button, idles 1.5 s, then waits until the status no longer starts with
     * "Downloading", so callers see a finished or failed state.
     */
    private fun GuideActivity.download(id: Int) {
        findViewById<View>(id).findViewById<View>(R.id.offline_data_button).performClick()
        AppLaunch.idle()
        awaitOnMain { !offline(id).startsWith("Downloading") }
    }

    /**
     * The 300 ms idle lets the click post its service start; runStartedService then creates and
     * starts BackgroundTaskService by hand, and the last idle lets its work finish.
     */
    private fun GuideActivity.update() {
        findViewById<View>(R.id.action_button).performClick()
        AppLaunch.idle(300)
        AppLaunch.runStartedService()
        AppLaunch.idle()
    }

    /**
     * The url is kept because stopServer clears the property; setting it back makes the app call
     * the closed port, so the first screen shows a connection failure.
     */
    @Test
    fun theDatabaseStateShowsAndUpdateAppliesTheStandInsUpdateOverWifiWhenSoSet() {
        val url = System.getProperty("guide.server.url")
        AppLaunch.stopServer()
        System.setProperty("guide.server.url", url)
        val settings = openSettings(AppLaunch.launch())
        // The message argument shows the actual info text if the assertion fails.
        assertTrue(settings.text(R.id.info_text), settings.text(R.id.info_text).contains("Failed to connect"))
        settings.download(R.id.offline_photos)
        assertEquals("The download failed", settings.offline(R.id.offline_photos))

        // startServer starts a new GuideServer and points guide.server.url at its url.
        AppLaunch.startServer()
        // This click only checks for an update; no service is run, so nothing is applied yet.
        settings.findViewById<View>(R.id.action_button).performClick()
        AppLaunch.idle()
        assertEquals("An update of the database is available", settings.text(R.id.info_text))
        // Turns on wifi-only, so the update that follows leaves the database unchanged while the
        // active network is not wifi.
        settings.findViewById<View>(R.id.over_wifi).performClick()
        settings.update()
        assertEquals("An update of the database is available", settings.text(R.id.info_text))

        // A connected wifi network lets the same update go through.
        connectivity.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        settings.update()
        assertEquals("The database is up to date", settings.text(R.id.info_text))
        // Reads item 18 straight from the current database; true only if a row exists and its name
        // is the one the update carries.
        val lighthouse = TreespotDatabaseManager.currentDatabase.useDatabase { helper ->
            helper.readableDatabase.rawQuery("SELECT name FROM item WHERE id = 18", null).use { it.moveToFirst() && it.getString(0) == "Latarnia Morska Kikut" }
        }
        assertTrue(lighthouse)
    }

    /**
     * The offline sections run one after another on one settings screen, and the last step relies
     * on the photos downloaded here.
     */
    @Test
    fun eachOfflineDownloadFetchesItsFilesAndWithoutAConnectionSaysSo() {
        val settings = openSettings(AppLaunch.launch())
        settings.download(R.id.offline_quests)
        assertTrue(settings.offline(R.id.offline_quests).startsWith("Downloaded"))
        // Quest files land under filesDir/quest.
        assertTrue(File(app.filesDir, "quest/quest_task_3.jpg").isFile)
        settings.download(R.id.offline_photos)
        assertEquals("Downloaded", settings.offline(R.id.offline_photos))
        // The photos section writes 11 files under filesDir/photos.
        assertEquals(11, File(app.filesDir, "photos").list()!!.size)

        settings.download(R.id.offline_maps)
        // The maps section asks for an area in a DialogFragment tagged "map_area"; its download
        // button starts the map download.
        val picker = settings.supportFragmentManager.findFragmentByTag("map_area") as DialogFragment
        picker.requireView().findViewById<View>(R.id.map_area_download).performClick()
        // Polls at most 50 times with 300 ms idles until the maps status starts with "Downloaded".
        repeat(50) { if (!settings.offline(R.id.offline_maps).startsWith("Downloaded")) AppLaunch.idle(300) }
        assertTrue(settings.offline(R.id.offline_maps), settings.offline(R.id.offline_maps).startsWith("Downloaded, "))
        // Map files sit in one directory per zoom level; the names are sorted because File.list
        // gives no order.
        val zooms = File(app.filesDir, "map").list()!!.sorted()
        assertEquals(listOf("12", "13", "14"), zooms)

        // With no active network the download shows a toast instead of starting.
        connectivity.setActiveNetworkInfo(null)
        settings.download(R.id.offline_photos)
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())

        // With the server stopped, the place photo can only come from the downloaded files.
        AppLaunch.stopServer()
        // Asks the settings activity's navigation for the detail of place 16 and shows the
        // GuideActivity it starts.
        val place = AppLaunch.openGuide(settings) { openPlaceDetail(ItemId(16)) }
        // Waits until the first ImageView in the photo pager holds a bitmap.
        awaitOnMain { place.findViewById<View>(R.id.place_photo_pager_container).firstImage()?.drawable is BitmapDrawable }
    }

    /**
     * Depth-first: the view itself if it is an ImageView, else the first match among its children
     * in order; null when none is found.
     */
    private fun View.firstImage(): ImageView? =
        this as? ImageView ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).firstImage() } }

    @Test
    fun wifiOnlyAndHighContrastStaySetAfterARestartInTheHighContrastTheme() {
        val settings = openSettings(AppLaunch.launch())
        settings.findViewById<View>(R.id.over_wifi).performClick()
        // Turning on high contrast starts SplashActivity to restart the app.
        settings.findViewById<View>(R.id.high_contrast).performClick()
        assertEquals(SplashActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)

        // A fresh launch reads the stored settings: with high contrast, colorPrimary resolves to
        // opaque black.
        val intro = AppLaunch.launch()
        val primary = TypedValue().also { intro.theme.resolveAttribute(R.attr.colorPrimary, it, true) }
        assertEquals(0xFF000000.toInt(), primary.data)
        val restarted = openSettings(intro)
        assertTrue(restarted.findViewById<SwitchMaterial>(R.id.over_wifi).isChecked)
        assertTrue(restarted.findViewById<SwitchMaterial>(R.id.high_contrast).isChecked)
    }

    /**
     * Each link must start an activity whose "destination" extra is a DestinationCreator that
     * navigates to exactly one screen; single() fails on zero or several.
     */
    @Test
    fun theLinksAskForTheirScreensAndTheVersionShows() {
        val settings = openSettings(AppLaunch.launch())
        mapOf(
            R.id.about_app to R.id.feature_about_app,
            R.id.policy_privacy to R.id.feature_privacy_policy,
            R.id.accessibility_statement to R.id.feature_accessibility_statement
        ).forEach { (link, screen) ->
            settings.findViewById<View>(link).performClick()
            val destination = shadowOf(settings).nextStartedActivity.getParcelableExtra<DestinationCreator>("destination")!!
            assertEquals(screen, destination.navigate().single().id)
        }
        // The accessibility link opens the system's accessibility settings rather than an app
        // screen.
        settings.findViewById<View>(R.id.accessibility_settings).performClick()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(settings).nextStartedActivity.action)
        assertEquals("Application version: 1.0.3", settings.text(R.id.application_version))
    }
}
