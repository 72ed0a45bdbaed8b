/*
 * Checks CachedWeatherLoader against a MockWebServer that returns one JSON body holding current
 * weather and a forecast list. The first test checks the request path and the mapping: current
 * weather first, then the forecast items after the first one, with temperatures as whole numbers
 * and converted wind. The second checks that after a failed request the loader returns the last
 * result for the same position, and a failure for a position never loaded.
 */
package pl.norririo.library.weatherEngineLibrary.loader

import android.app.Application
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.weatherEngineLibrary.Api
import pl.norririo.library.weatherEngineLibrary.DateType

/** Under Robolectric, like the other tests: OkHttp run outside the sandbox first spoils its Conscrypt setup. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CachedWeatherLoaderTest {

    private val server = MockWebServer()
    /**
     * The base URL ends in /api/, so the loader's request path is resolved under it.
     */
    private val loader = CachedWeatherLoader(Api(server.url("/api/").toString()))
    private val park = LatLngAlt.create(53.91, 14.49)

    @After
    fun tearDown() = server.shutdown()

    /**
     * Builds one forecast item; the day digit of its date comes from code, so 501, 502 and 503 get
     * days 2, 3 and 4.
     */
    private fun item(temp: Double, code: Int) =
        """{"dt":0,"main":{"temp":$temp,"pressure":1010.4,"humidity":70},"weather":[{"id":$code,"icon":"10d"}],
           "wind":{"speed":2.0,"deg":180},"sys":{"pod":"d"},"dt_txt":"2030-01-0${code % 10 + 1} 12:00:00"}"""

    private val body = """{"weather":{"main":{"temp":12.7,"pressure":1013,"humidity":80},"name":"Wolin",
        "sys":{"sunrise":1700000000,"sunset":1700030000,"country":"PL"},"weather":[{"id":800,"icon":"01d"}],
        "wind":{"speed":5.0,"deg":90},"clouds":{"all":10}},
        "forecast":{"city":{"name":"Wolin","country":"PL"},"list":[${item(1.0, 501)},${item(9.6, 502)},${item(-0.6, 503)}]}}"""

    @Test
    fun mapsTheCurrentWeatherFirstAndSkipsTheFirstForecastItem() = runBlocking {
        server.enqueue(MockResponse().setBody(body))

        val weathers = (loader.load(park) as WeatherResponse.Loaded).weathers

        // The query carries lat and lon taken from the position.
        assertEquals("/api/weather?lat=53.91&lon=14.49", server.takeRequest().path)
        // The current 12.7 reads 12, while the forecast 9.6 and -0.6 read 10 and -1; the item with
        // 1.0 is dropped as the first forecast entry.
        assertEquals(listOf(12, 10, -1), weathers.map { it.temperature })
        assertEquals(listOf(800L, 502L, 503L), weathers.map { it.id })
        assertEquals(listOf(DateType.NOW, DateType.OTHER, DateType.OTHER), weathers.map { it.dateType })
        // Wind speed 5.0 reads as 18, which matches a conversion from metres per second to
        // kilometres per hour.
        assertEquals(18, weathers[0].windSpeed)
        // Sunrise is given in seconds and read as a duration, so 1700000000 s is 1700000000000 ms.
        assertEquals(1700000000000L, weathers[0].sunrise?.inWholeMilliseconds)
    }

    @Test
    fun aFailedLoadFallsBackToTheLastResultOfThatPositionOnly() = runBlocking {
        server.enqueue(MockResponse().setBody(body))
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setResponseCode(500))

        val first = (loader.load(park) as WeatherResponse.Loaded).weathers
        // assertSame, not assertEquals: after the 500 response the loader hands back the very list
        // object from the first load.
        assertSame(first, (loader.load(park) as WeatherResponse.Loaded).weathers)
        // The third queued response, also 500, goes to a position with no earlier result.
        assertTrue(loader.load(LatLngAlt.create(54.0, 14.0)) is WeatherResponse.Failure)
    }
}
