/*
 * Hosts WeatherFragment in a one-destination navigation graph inside a plain FragmentActivity,
 * with only WeatherModule in Koin and a GuideServer on the shipped data. Construction starts the
 * server, sets guide.server.url and starts Koin; @After stops Koin, clears the property and stops
 * the server. showWeather builds the activity, adds a NavHostFragment, sets the graph, runs the
 * main looper and returns the fragment's view, which the tests then poll until the weather shows.
 */
package pl.norririo.treespot.featureWeather

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.treespot.awaitOnMain
import pl.norririo.treespot.featureWeather.moduleConfiguration.WeatherModule
import stubs.server.GuideServer

/** The weather screen in its navigation graph, loading from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherFragmentTest {

    private val dataDir = File("stubs/server/data")
    /**
     * A var, because the retry test starts a new server in its place.
     */
    private var server = GuideServer.start(dataDir = dataDir)

    init {
        System.setProperty("guide.server.url", server.url)
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(WeatherModule())
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty("guide.server.url")
        server.stop()
    }

    private fun showWeather(): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // WEATHER is both the graph's start destination and the fragment's destination id.
        host.navController.graph = host.navController.createGraph(R.id.feature_weather, WEATHER) {
            fragment<WeatherFragment>(WEATHER)
        }
        // Runs the main looper so the fragment is created and its view exists.
        shadowOf(Looper.getMainLooper()).idle()
        // The primary navigation fragment is the WeatherFragment shown by the graph.
        return host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheCurrentTemperatureAndEveryForecastEntry() {
        val view = showWeather()
        // Waits until the current temperature from the shipped data shows.
        awaitOnMain { view.text(R.id.temperature) == "16°C" }
        // The current weather, then the 15 forecast entries after the first.
        assertEquals(16, view.findViewById<RecyclerView>(R.id.items).adapter!!.itemCount)
        // The progress view is gone once the data has loaded.
        assertEquals(View.GONE, view.findViewById<View>(R.id.weather_detail_progress).visibility)
    }

    @Test
    fun retryAfterAFailureLoadsTheWeather() {
        // The port is kept so a new server can listen at the same address that guide.server.url
        // still names.
        val port = URI(server.url).port
        server.stop()
        val view = showWeather()
        val retry = view.findViewById<Button>(R.id.try_again_button)
        // With no server the screen shows the retry button and the error text.
        awaitOnMain { retry.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.error_text).visibility)

        server = GuideServer.start(port = port, dataDir = dataDir)
        retry.performClick()
        // After the retry the temperature shows and the retry button is gone.
        awaitOnMain { view.text(R.id.temperature) == "16°C" }
        assertEquals(View.GONE, retry.visibility)
    }

    private companion object {
        const val WEATHER = 1
    }
}
