/*
 * Opens the guide's list and text screens through AppLaunch.openGuide and checks them by the texts
 * shown in the window. The local click helpers idle after every click, so the screen has updated
 * before the next check. openGuide given an activity opens the next screen from that one.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide

import android.app.Activity
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.SearchView
import com.google.android.material.bottomappbar.BottomAppBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.wolinskiParkNarodowy.AppLaunch
import pl.norririo.treespot.wolinskiParkNarodowy.AppLaunch.clickRow
import pl.norririo.treespot.wolinskiParkNarodowy.AppLaunch.openGuide
import pl.norririo.treespot.wolinskiParkNarodowy.LaunchedApp
import pl.norririo.treespot.wolinskiParkNarodowy.R

/** The place list, favourites, encyclopedia, information, about app and statements, opened as from home. */
class GuideListScreensTest : LaunchedApp() {

    /**
     * The four places in the order the unfiltered list shows them, so equality checks order as
     * well as content.
     */
    private val allPlaces = listOf("European Bison Show Reserve", "Gosań Hill", "Natural History Museum", "Turquoise Lake")

    private fun Activity.texts() = AppLaunch.shownTexts(window.decorView)

    /**
     * Keeps only known place names, in screen order, so headings and buttons stay out of the
     * comparisons.
     */
    private fun Activity.shownPlaces() = texts().filter { it in allPlaces }

    private fun Activity.click(text: String) = click(AppLaunch.withText(window.decorView, text)!!)

    private fun Activity.click(view: View) {
        view.performClick()
        AppLaunch.idle()
    }

    @Test
    fun placesAreSearchedFilteredByCategoryAndOpened() {
        val guide = openGuide { openPlaces() }
        assertEquals(allPlaces, guide.shownPlaces())

        val search = guide.findViewById<BottomAppBar>(R.id.bottom_app_bar).menu.findItem(R.id.app_bar_search).actionView as SearchView
        // The lowercase query "lake" still leaves Turquoise Lake, so matching ignores case.
        search.setQuery("lake", false)
        AppLaunch.idle()
        assertEquals(listOf("Turquoise Lake"), guide.shownPlaces())
        // The query is cleared before filtering by category, so it does not narrow the lists that
        // follow.
        search.setQuery("", false)

        guide.click(guide.findViewById(R.id.fab))
        clickRow(guide, "Sites")
        clickRow(guide, "Attractions")
        guide.click("Show")
        // With the rows Sites and Attractions tapped in the filter the fab opens, Show leaves two
        // places; Clear then brings all four back.
        assertEquals(listOf("European Bison Show Reserve", "Natural History Museum"), guide.shownPlaces())
        guide.click(guide.findViewById(R.id.fab))
        guide.click("Clear")
        assertEquals(allPlaces, guide.shownPlaces())

        clickRow(guide, "Gosań Hill")
        // The long idle lets the place screen open; after it, Gosań Hill is the only known place
        // shown.
        AppLaunch.idle(3_000)
        assertEquals(listOf("Gosań Hill"), guide.shownPlaces())
    }

    @Test
    fun aPlaceMarkedFavouriteIsListedOnFavourites() {
        val favourites = openGuide { openFavourites() }
        // The texts serve as the failure message, so a failing check prints what the screen
        // showed.
        assertTrue(favourites.texts().toString(), "You have no favourites yet" in favourites.texts())

        val detail = openGuide(favourites) { openPlaceDetail(ItemId(16)) }
        detail.click(detail.findViewById(R.id.place_favourites_button))
        detail.click("Show")
        val texts = detail.texts()
        // After Gosań Hill is marked and Show is tapped, the screen reached lists it under Places
        // instead of the empty message.
        assertTrue(texts.toString(), "Gosań Hill" in texts && "You have no favourites yet" !in texts && "Places" in texts)
    }

    @Test
    fun theEncyclopediaOpensACategoryAndItsArticle() {
        val guide = openGuide { openEncyclopedia() }
        clickRow(guide, "Animals")
        clickRow(guide, "Mammals")
        // The whole screen shows this one text, so Mammals holds a single article.
        assertEquals(listOf("European bison"), guide.texts())
        clickRow(guide, "European bison")
        assertTrue(guide.texts().toString(), guide.texts().any { it.startsWith("The largest land mammal of Europe.") })
    }

    @Test
    fun informationListsItsArticles() {
        assertEquals(listOf("Park rules"), openGuide { openInformation() }.texts())
    }

    @Test
    fun aboutAppShowsTheVersion() {
        assertTrue("Version 1.0.3" in openGuide { openAboutApp() }.texts())
    }

    @Test
    fun theAccessibilityStatementAndPrivacyPolicyShowTheirText() {
        val statement = openGuide { openAccessibilityStatement() }
        val policy = openGuide(statement) { openPolicyPrivacy() }
        // Both texts are loaded into the WebView as data, so the HTML is read from its shadow's
        // last loadDataWithBaseURL call.
        val text = { activity: Activity -> shadowOf(activity.findViewById<WebView>(R.id.app_web_view)).lastLoadDataWithBaseURL.data }
        assertTrue(text(statement).contains("<h2>Accessibility statement</h2>"))
        assertTrue(text(policy).contains("<h2>Privacy policy</h2>"))
    }
}
