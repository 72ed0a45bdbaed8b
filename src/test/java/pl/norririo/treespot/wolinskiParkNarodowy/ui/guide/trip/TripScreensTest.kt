/*
 * Opens trip screens from the Routes tile or through AppLaunch.openGuide, then checks them by
 * trimmed shown texts, the lines on the trip map and the navigation pager. next follows a screen
 * to the guide activity it started. The navigation test pages the commands pager itself. The last
 * test writes a trip row straight into the app database before opening it.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.trip

import android.app.Activity
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.wolinskiParkNarodowy.AppLaunch
import pl.norririo.treespot.wolinskiParkNarodowy.LaunchedApp
import pl.norririo.treespot.wolinskiParkNarodowy.R
import pl.norririo.treespot.wolinskiParkNarodowy.navigation.guide.GuideActivity

/** The trip list and the trip detail with its panel, map and navigation, opened through the app. */
class TripScreensTest : LaunchedApp() {

    private fun next(from: Activity) = AppLaunch.nextGuide(from)

    private fun open(screen: AppNavigation.() -> Unit) = AppLaunch.openGuide(screen = screen)

    /**
     * Trims every text so padded labels match the plain strings in the checks.
     */
    private fun Activity.texts(view: View = window.decorView) = AppLaunch.shownTexts(view).map { it.trim() }

    private fun View.click(text: String) = AppLaunch.tap(this, text)

    /**
     * Reads only the texts inside the commands pager, keeping the rest of the screen out of the
     * comparisons.
     */
    private fun GuideActivity.commands() = texts(findViewById<ViewPager2>(R.id.commands_pager))

    @Test
    fun theRoutesTileListsTheShippedTrips() {
        val intro = AppLaunch.launch()
        intro.window.decorView.click("Routes")
        val texts = next(intro).texts()
        assertTrue(texts.toString(), "Red trail: Międzyzdroje – Wisełka" in texts && "Turquoise Lake path" in texts)
    }

    @Test
    fun aTripRowOpensTheTripWithItsContentAndTrace() {
        val guide = open { openTrips() }
        guide.window.decorView.click("Red trail: Międzyzdroje – Wisełka")
        val texts = guide.texts()
        for (text in listOf("Red trail: Międzyzdroje – Wisełka", "Level: medium", "240 min", "15.0 km",
                "A trail along the cliff, over Gosań.", "Natural History Museum", "Gosań Hill")) {
            assertTrue("$text in $texts", text in texts)
        }
        // The trip's trace is drawn as two lines on the map.
        assertEquals(2, guide.findViewById<ControlledMapView>(R.id.map_view).lines.size)
    }

    @Test
    fun aPlaceInTheTripPanelOpensThatPlace() {
        val trip = open { openTripDetail(ItemId(32)) }
        // A tap on the place in the trip's panel opens it in a new guide activity, which next
        // picks up.
        trip.window.decorView.click("Turquoise Lake")
        val place = next(trip)
        assertTrue(place.texts().toString(), "Turquoise Lake" in place.texts() && "A lake in a former chalk pit." in place.texts())
    }

    /** Names the commands in pager order; the guide server's update may add a place to the trip. */
    @Test
    fun navigatingOnTheTripStepsThroughItsCommandsEitherWay() {
        val guide = open { openTripDetail(ItemId(31)) }
        val pager = guide.findViewById<ViewPager2>(R.id.commands_pager)
        // Jumps to a page without animation, idles and then reads the pager's texts. pages() keeps
        // the first text of every page, the place or turn it names.
        fun page(index: Int) = pager.setCurrentItem(index, false).also { AppLaunch.idle(300) }.let { guide.commands() }
        fun pages() = (0 until pager.adapter!!.itemCount).map { page(it).first() }
        guide.window.decorView.click("Navigate on trip")
        // Navigation starts on the first place, 0 m and 0 min away; the second page shows Gosań
        // Hill at 3.6 km and 48 min.
        assertEquals(listOf("Natural History Museum", "after 0 m, 0 min"), guide.commands())
        assertEquals(listOf("Gosań Hill", "after 3.6 km, 48 min"), page(1))
        // Only the first three and the last four pages are compared, so the number of pages in
        // between does not matter.
        assertEquals(listOf("Natural History Museum", "Gosań Hill", "Turn left"), pages().take(3))
        guide.window.decorView.click("Reverse")
        // Reversed, the last pages run from Gosań Hill through a right turn to Natural History
        // Museum and Finish.
        assertEquals(listOf("Gosań Hill", "Turn right", "Natural History Museum", "Finish"), pages().takeLast(4))
    }

    @Test
    fun aTripWithoutATraceShowsItsPanelAndNoNavigation() {
        val intro = AppLaunch.launch()
        TreespotDatabaseManager.currentDatabase.useDatabase {
            // A TRIP item with id 90 and no trace is written straight into the database after
            // launch.
            it.writableDatabase.execSQL("INSERT INTO item (id, type, name, name_en, category_id) VALUES (90, 'TRIP', 'Bez śladu', 'No trace', 5)")
        }
        (intro as AppNavigationProvider).appNavigation.openTripDetail(ItemId(90))
        val guide = next(intro)
        guide.window.decorView.click("Navigate on trip")
        assertTrue(guide.texts().toString(), "No trace" in guide.texts())
        assertTrue(!guide.findViewById<View>(R.id.trip_navigation).isShown)
        // Without a trace, tapping navigate shows the name, hides the navigation and draws no
        // lines.
        assertTrue(guide.findViewById<ControlledMapView>(R.id.map_view).lines.isEmpty())
    }
}
