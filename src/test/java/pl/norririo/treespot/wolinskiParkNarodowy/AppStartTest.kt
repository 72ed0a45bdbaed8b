/*
 * Launches the app through AppLaunch, with no extras or with a push payload as a Bundle, and
 * checks what the intro activity shows: the home fragment, the push dialog under the tag
 * OPEN_PUSH, and where home's search and shortcut tiles lead. Navigation is checked without
 * running the guide screen. openedDestination reads the intent the intro activity started, asserts
 * that it targets GuideActivity and rebuilds the destination from its "destination" extra. Only
 * the weather test builds the GuideActivity itself, to read what it shows.
 */
package pl.norririo.treespot.wolinskiParkNarodowy

import android.os.Bundle
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.library.android_utils_library.getTitle
import pl.norririo.library.globalSearchUiLibrary.DefaultGlobalSearchView
import pl.norririo.treespot.commonUi.shortcut.ShortcutView
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.wolinskiParkNarodowy.navigation.guide.GuideActivity
import pl.norririo.treespot.wolinskiParkNarodowy.navigation.intro.IntroActivity
import pl.norririo.treespot.wolinskiParkNarodowy.ui.home.HomeFragment

/** The app from its manifest (the real App) started from the launcher, against the server stand-in. */
class AppStartTest : LaunchedApp() {

    private fun View.withText(text: String) = AppLaunch.withText(this, text)

    /** The destination of the guide screen the activity opened last. */
    private fun IntroActivity.openedDestination() = shadowOf(this).nextStartedActivity.let { intent ->
        assertEquals(GuideActivity::class.java.name, intent.component!!.className)
        // single() fails the test unless the creator yields exactly one destination, whose id and
        // arguments the tests then compare.
        intent.getParcelableExtra<DestinationCreator>("destination")!!.navigate().single()
    }

    @Test
    fun theSplashLeadsToHome() {
        val intro = AppLaunch.launch()
        assertTrue(intro.supportFragmentManager.findFragmentById(R.id.intro_fragment_container) is HomeFragment)
    }

    @Test
    fun anItemPushOpensItsDialog() {
        val item = AppLaunch.launch(Bundle().apply {
            // The id travels as the string "42" and must come back as ItemId(42) in the dialog's
            // arguments, with the message as its title.
            putString("type", "item"); putString("id", "42"); putString("message", "Bielik wrócił")
        })
        val dialog = item.supportFragmentManager.findFragmentByTag("OPEN_PUSH")!!
        assertEquals(ItemId(42), dialog.requireArguments().getItemId())
        assertEquals("Bielik wrócił", dialog.requireArguments().getTitle())

        // Turned, the activity brings the dialog back and shows no second one.
        val turned = AppLaunch.intro.recreate().get().also { AppLaunch.idle() }
        assertEquals(1, turned.supportFragmentManager.fragments.count { it.tag == "OPEN_PUSH" })
    }

    @Test
    fun aWebsitePushOpensNoDialog() {
        // A payload with a url and no item type must open no item dialog.
        val website = AppLaunch.launch(Bundle().apply { putString("url", "https://example.org/news") })
        assertNull(website.supportFragmentManager.findFragmentByTag("OPEN_PUSH"))
    }

    @Test
    fun aSearchOnHomeListsTheItemAndOpensIt() {
        val intro = AppLaunch.launch()
        val search = intro.findViewById<DefaultGlobalSearchView>(R.id.home_global_search)
        intro.findViewById<View>(R.id.open_search).performClick()
        AppLaunch.idle(300)
        (search.getChildAt(0) as EditText).setText("Gosań")
        AppLaunch.idle()
        // withText returns null when no view shows the text, so !! fails the test if the query
        // "Gosań" did not list Gosań Hill.
        search.withText("Gosań Hill")!!.performClick()

        val destination = intro.openedDestination()
        assertEquals(R.id.feature_place_detail, destination.id)
        assertEquals(ItemId(16), destination.arguments!!.getItemId())
    }

    @Test
    fun aShortcutTileOpensItsScreen() {
        val intro = AppLaunch.launch()
        // Walks up from the label through its parents to the first ShortcutView, the tile that
        // takes the click. The walk stops at a parent that is not a View, and first() fails if no
        // tile lies on the way.
        generateSequence(intro.window.decorView.withText("Panoramas")) { it.parent as? View }
            .first { it is ShortcutView }
            .performClick()
        assertEquals(R.id.feature_panoramas, intro.openedDestination().id)
    }

    @Test
    fun theWeatherTileShowsTheServersWeatherInTheGuideScreen() {
        val intro = AppLaunch.launch()
        generateSequence(intro.window.decorView.withText("Weather")) { it.parent as? View }
            .first { it is ShortcutView }
            .performClick()
        val intent = shadowOf(intro).nextStartedActivity
        // The started intent does not run by itself here, so the guide activity is built from it
        // and set up, then idled so the weather it loads is shown.
        val guide = Robolectric.buildActivity(GuideActivity::class.java, intent).setup().get()
        AppLaunch.idle()
        assertTrue(AppLaunch.shownTexts(guide.window.decorView).contains("16°C"))
    }
}
