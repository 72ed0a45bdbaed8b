/*
 * Fetches the forecast with OkHttp on the IO dispatcher, parses it with Moshi into ForecastApi and
 * maps it to a Weather list; any failure falls back to that position's cached list.
 */
package pl.norririo.library.weatherEngineLibrary.loader

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.weatherEngineLibrary.Api
import pl.norririo.library.weatherEngineLibrary.Weather
import pl.norririo.library.weatherEngineLibrary.model.ForecastApi

/**
 * Loads GET api.url + "weather?lat=..&lon=.." ({weather: current, forecast: {list, city}}) on
 * every call. The last loaded list is kept per position and returned when a later load of that
 * position fails.
 */
class CachedWeatherLoader(private val api: Api) : WeatherLoader {

    private val client = OkHttpClient()
    private val adapter = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter(ForecastApi::class.java)
    /**
     * Keyed by exact latitude and longitude, so positions that differ only in altitude share an
     * entry, while any change in a coordinate misses it.
     */
    private val lastWeathers = ConcurrentHashMap<Pair<Double, Double>, List<Weather>>()

    override suspend fun load(position: LatLngAlt): WeatherResponse {
        val key = position.latitude to position.longitude
        // Catches every Throwable, so a bad url, an HTTP error or unreadable JSON alike ends in
        // the fallback below; with a cached list the caller gets Loaded and cannot tell the load
        // failed.
        return try {
            val weathers = withContext(DispatcherProvider.IO) { fetch(position) }
            // Stored only after a fetch succeeded, replacing the earlier list for that position.
            lastWeathers[key] = weathers
            WeatherResponse.Loaded(weathers)
        } catch (e: Throwable) {
            lastWeathers[key]?.let { WeatherResponse.Loaded(it) } ?: WeatherResponse.Failure(e)
        }
    }

    private fun fetch(position: LatLngAlt): List<Weather> {
        // The base path ending in "/" gets "weather" as its last segment; toHttpUrl throws on an
        // invalid url, and the query values are URL-encoded.
        val url = api.url.toHttpUrl().newBuilder()
            .addPathSegment("weather")
            .addQueryParameter("lat", position.latitude.toString())
            .addQueryParameter("lon", position.longitude.toString())
            .build()
        // execute blocks, which is why load runs it on the IO dispatcher; use closes the response
        // on every path, including the throws.
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Weather request failed: HTTP ${response.code}")
            // Moshi returns null for a JSON null body, which is turned into an IOException like a
            // failed status.
            val forecast = adapter.fromJson(response.body!!.source())
                ?: throw IOException("Empty weather response")
            return forecast.mapToWeatherList()
        }
    }
}
