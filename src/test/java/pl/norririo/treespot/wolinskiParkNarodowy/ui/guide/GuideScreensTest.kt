/*
 * Opens guide screens either directly through AppLaunch.openGuide or by tapping a home tile, then
 * checks them by shown texts, map markers, camera position and toasts. show picks up the guide
 * activity a screen started, so a tap on a detail shortcut or a marker is followed into the next
 * screen. The report test also grants location permission, simulates a fix, runs the map picker
 * activity from its intent and answers the gallery request with a picture file.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaredrummler.materialspinner.MaterialSpinner
import java.io.File
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.awaitOnMain
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.wolinskiParkNarodowy.AppLaunch
import pl.norririo.treespot.wolinskiParkNarodowy.LaunchedApp
import pl.norririo.treespot.wolinskiParkNarodowy.R
import pl.norririo.treespot.wolinskiParkNarodowy.navigation.guide.GuideActivity
import pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.reportProblem.map.ReportProblemMapActivity

/** The guide screens, opened from home through the app's navigation into the guide host activity. */
class GuideScreensTest : LaunchedApp() {

    private fun open(screen: AppNavigation.() -> Unit) = AppLaunch.openGuide(screen = screen)

    /** Launches the app, taps the home tile named [name] and shows the guide activity it starts. */
    private fun openTile(name: String): GuideActivity = show(AppLaunch.launch().also { it.click(name) })

    private fun show(from: Activity) = AppLaunch.nextGuide(from)

    private fun Activity.click(shortcut: String) = AppLaunch.tap(window.decorView, shortcut)

    private fun Activity.map() = findViewById<ControlledMapView>(R.id.map_view)

    private fun GuideActivity.texts() = AppLaunch.shownTexts(window.decorView)

    private fun View.withText(text: String) = AppLaunch.withText(this, text)

    @Test
    fun thePanoramaListShowsThePlacesWithAPanorama() {
        val texts = open { openPanoramas() }.texts()
        assertTrue(texts.toString(), "Gosań Hill" in texts && "Turquoise Lake" in texts)
    }

    @Test
    fun aPanoramaRowOpensThePanoramaWithItsMarkers() {
        val guide = open { openPanoramas() }
        // Climbs from the label to the view whose parent is the RecyclerView, which is the row
        // itself, and clicks that row.
        generateSequence(guide.window.decorView.withText("Gosań Hill")) { it.parent as? View }
            .first { (it.parent as? View) is RecyclerView }
            .performClick()
        AppLaunch.idle()
        val texts = guide.texts()
        // The panorama shows its marker text, and the list row's name is gone.
        assertTrue(texts.toString(), "Zagroda Żubrów" in texts && "Gosań Hill" !in texts)
    }

    @Test
    fun thePlaceDetailShowsThePlaceName() {
        val texts = open { openPlaceDetail(ItemId(16)) }.texts()
        assertTrue(texts.toString(), "Gosań Hill" in texts)
    }

    @Test
    fun theArticleDetailShowsTheArticleName() {
        val texts = open { openArticleDetail(ItemId(41)) }.texts()
        assertTrue(texts.toString(), "European bison" in texts)
    }

    @Test
    fun theMapTileShowsEveryPlaceAndAMarkerOpensItsPlace() {
        val guide = openTile("Map")
        val markers = guide.map().markers
        // The lighthouse comes with the server's update, when it has arrived.
        assertEquals(
            listOf("European Bison Show Reserve", "Gosań Hill", "Natural History Museum", "Turquoise Lake"),
            markers.mapNotNull { it.title }.sorted() - "Kikut Lighthouse"
        )
        markers.first { it.title == "Turquoise Lake" }.performClick()
        // The marker's click starts the place screen in a new guide activity, which show picks up.
        assertTrue("Turquoise Lake" in show(guide).texts())
    }

    @Test
    fun thePlaceDetailMapShortcutOpensTheMapOnThatPlace() {
        val detail = open { openPlaceDetail(ItemId(16)) }
        detail.click("Map")
        val map = show(detail).map()
        assertEquals(listOf("Gosań Hill"), map.markers.map { it.title })
        // The map opened from the detail holds only that place's marker, and its camera latitude
        // must match to within 1e-6.
        assertEquals(53.9391, map.cameraPosition.latitude, 1e-6)
    }

    @Test
    fun theReportFormTakesThePointPickedOnTheMapAndSendsTheReport() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // With fine location granted and a GPS fix simulated, the form and the picker can both
        // find the user's position.
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 53.9147; longitude = 14.4689 }
        )
        val form = openTile("Report danger")
        form.findViewById<View>(R.id.pick_on_map).performClick()
        // The picker activity is built from the intent the form started and then idled while its
        // map settles.
        val picker = Robolectric.buildActivity(ReportProblemMapActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        AppLaunch.idle(300)
        val map = picker.map()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // A tap, as a down and then an up, at the map's centre picks a point. The picker then
            // finishes, and the form shows exactly the simulated fix, formatted as LatLngAlt
            // formats it, so the map was centred on the user's position.
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, map.width / 2f, map.height / 2f, 0))
        }
        AppLaunch.idle(300)
        assertTrue(picker.isFinishing)
        assertEquals(LatLngAlt.create(53.9147, 14.4689).toGeographicCoordinateFormat(), form.findViewById<TextView>(R.id.lat_long).text.toString())

        mapOf(R.id.bug_name to "Fallen tree", R.id.bug_description to "Across the trail", R.id.email_address to "walker@example.org")
            .forEach { (id, text) -> form.findViewById<EditText>(id).setText(text) }
        // Picks the first entry of both category spinners through their list views.
        listOf(R.id.parent_categories, R.id.child_categories).forEach { form.findViewById<MaterialSpinner>(it).listView.performItemClick(null, 0, 0) }
        val picture = File(context.cacheDir, "picked.jpg").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        form.findViewById<View>(R.id.from_gallery).performClick()
        // Answers the request the gallery button started with RESULT_OK and the file's Uri, as a
        // gallery app would.
        shadowOf(form).receiveResult(shadowOf(form).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        form.findViewById<View>(R.id.send).performClick()
        // The report is sent later, so the test waits until the latest toast reads the report-sent
        // string.
        awaitOnMain { ShadowToast.getTextOfLatestToast() == context.getString(R.string.report_bug_bug_sent) }
    }

    @Test
    fun anEmptyReportShowsTheNameErrorAndSendsNothing() {
        val form = open { openReportFix() }
        form.findViewById<View>(R.id.send).performClick()
        AppLaunch.idle(300)
        assertTrue(form.findViewById<View>(R.id.bug_name_error).isShown)
        // With no name given, the form shows the name error, starts no sending and shows no toast.
        assertTrue(!form.findViewById<View>(R.id.sending_progress).isShown && ShadowToast.getLatestToast() == null)
    }
}
