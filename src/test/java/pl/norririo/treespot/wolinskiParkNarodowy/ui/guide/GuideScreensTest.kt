package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.wolinskiParkNarodowy.AppLaunch
import pl.norririo.treespot.wolinskiParkNarodowy.navigation.guide.GuideActivity

/** The guide screens, opened from home through the app's navigation into the guide host activity. */
@RunWith(RobolectricTestRunner::class)
class GuideScreensTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /** Launches the app, asks its navigation for a screen and shows the guide activity it starts. */
    private fun open(screen: AppNavigation.() -> Unit): GuideActivity {
        val intro = AppLaunch.launch()
        (intro as AppNavigationProvider).appNavigation.screen()
        val intent = shadowOf(intro).nextStartedActivity
        val guide = Robolectric.buildActivity(GuideActivity::class.java, intent).setup().get()
        AppLaunch.idle()
        assertTrue("the guide activity closed", !guide.isFinishing)
        return guide
    }

    private fun GuideActivity.texts() = AppLaunch.shownTexts(window.decorView)

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).withText(text) }.firstOrNull()
        else -> null
    }

    @Test
    fun thePanoramaListShowsThePlacesWithAPanorama() {
        val texts = open { openPanoramas() }.texts()
        assertTrue(texts.toString(), "Gosań Hill" in texts && "Turquoise Lake" in texts)
    }

    @Test
    fun aPanoramaRowOpensThePanoramaWithItsMarkers() {
        val guide = open { openPanoramas() }
        generateSequence(guide.window.decorView.withText("Gosań Hill")) { it.parent as? View }
            .first { (it.parent as? View) is RecyclerView }
            .performClick()
        AppLaunch.idle()
        val texts = guide.texts()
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

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = AppLaunch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = AppLaunch.stopServer()
    }
}
