package pl.norririo.treespot.wolinskiParkNarodowy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.wolinskiParkNarodowy.navigation.guide.GuideActivity
import pl.norririo.treespot.wolinskiParkNarodowy.navigation.intro.IntroActivity
import pl.norririo.treespot.wolinskiParkNarodowy.service.BackgroundTaskService
import stubs.server.GuideServer

/**
 * Starts the app as Android would: the manifest's providers, the launcher activity with [extras],
 * the background service it asks for, the splash's four seconds on Robolectric's clock, and the
 * activity the splash opens.
 */
object AppLaunch {
    private var server: GuideServer? = null

    /** Starts the guide server stand-in on the shipped data and points the app's server url at it. */
    fun startServer() {
        server = GuideServer.start(dataDir = File("stubs/server/data")).also {
            System.setProperty("guide.server.url", it.url)
        }
    }

    fun stopServer() {
        System.clearProperty("guide.server.url")
        server?.stop()
    }

    /** The launched home activity's controller, to stop, restart or recreate it as Android would. */
    lateinit var intro: ActivityController<IntroActivity>

    fun launch(extras: Bundle? = null): IntroActivity {
        val context = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        extras?.let { launcher.putExtras(it) }
        @Suppress("UNCHECKED_CAST")
        val splashClass = Class.forName(launcher.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(splashClass, launcher).setup().get()
        idle()
        runStartedService()
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS)
        idle()
        val next: Intent = shadowOf(splash).nextStartedActivity
        intro = Robolectric.buildActivity(IntroActivity::class.java, next).setup()
        return intro.get().also { idle() }
    }

    /** Starts the background service as Android would, when the app asked for it. */
    fun runStartedService() {
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedService?.let { intent ->
            Robolectric.buildService(BackgroundTaskService::class.java, intent).create().startCommand(0, 1)
        }
    }

    /** Lets the work on other threads (database, server) finish and the main looper run what it posted. */
    fun idle(millis: Long = 1_500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** The texts the shown views hold, in layout order. */
    fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Asks [from]'s navigation (the app launched anew by default) for a screen and shows the guide activity that it starts. */
    fun openGuide(from: Activity? = null, screen: AppNavigation.() -> Unit): GuideActivity {
        val activity = from ?: launch()
        (activity as AppNavigationProvider).appNavigation.screen()
        return nextGuide(activity)
    }

    /** Shows the guide activity that [from] started last. */
    fun nextGuide(from: Activity): GuideActivity {
        val guide = Robolectric.buildActivity(GuideActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        idle()
        check(!guide.isFinishing) { "the guide activity closed" }
        return guide
    }

    /** The shown view with [text] under [view]. */
    fun withText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { withText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Clicks the list row that shows [text] in [activity]. */
    fun clickRow(activity: Activity, text: String) {
        generateSequence(withText(activity.window.decorView, text)) { it.parent as? View }
            .first { it.parent is RecyclerView }
            .performClick()
        idle()
    }

    /** Clicks the clickable view that holds [text] under [root], then lets the app answer. */
    fun tap(root: View, text: String) {
        generateSequence(withText(root, text)) { it.parent as? View }.first { it.isClickable }.performClick()
        idle()
    }
}

/** A test of the launched app: the server stand-in runs for the test class, Koin stops after each test. */
@RunWith(RobolectricTestRunner::class)
abstract class LaunchedApp {

    @After
    fun stopApp() = stopKoin()

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = AppLaunch.startServer()

        @JvmStatic
        @AfterClass
        fun stopServer() = AppLaunch.stopServer()
    }
}
