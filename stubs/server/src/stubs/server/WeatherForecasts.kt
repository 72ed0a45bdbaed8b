// Stands in for the guide server's weather API (an OpenWeatherMap relay), which cannot be had here:
// answers from the recorded places in stubs/server/data/weather/forecast.json.
package stubs.server

import java.io.File
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The file is an array of places `{latitude, longitude, weather, forecast: {city, list}}` in
 * OpenWeatherMap's shape; forecast items carry `dt` (epoch seconds) and get `dt_txt` from it.
 */
internal class WeatherForecasts(private val file: File) {

    /** `GET weather?lat=&lon=`: the place nearest to the position, 400 without a numeric position. */
    fun answer(query: Map<String, List<String>>): GuideServer.Reply {
        val lat = query["lat"]?.singleOrNull()?.toDoubleOrNull()
        val lon = query["lon"]?.singleOrNull()?.toDoubleOrNull()
        if (lat == null || lon == null) return GuideServer.Reply.json(400, GuideServer.error(400, "lat and lon must be numbers"))
        val place = Json.parseToJsonElement(file.readText()).jsonArray.map { it.jsonObject }
            .minByOrNull { distanceKm(lat, lon, it.number("latitude"), it.number("longitude")) }
            ?: return GuideServer.notFound()
        val forecast = place.getValue("forecast").jsonObject
        return GuideServer.Reply.json(200, buildJsonObject {
            put("weather", place.getValue("weather"))
            put("forecast", buildJsonObject {
                put("list", JsonArray(forecast.getValue("list").jsonArray.map { withDtTxt(it.jsonObject) }))
                put("city", forecast.getValue("city"))
            })
        })
    }

    /** Adds `dt_txt`, `dt` as "yyyy-MM-dd HH:mm:ss" in UTC, as OpenWeatherMap does. */
    private fun withDtTxt(item: JsonObject): JsonObject {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
        return JsonObject(item + ("dt_txt" to JsonPrimitive(format.format(item.number("dt").toLong() * 1000))))
    }

    private fun JsonObject.number(name: String) = getValue(name).jsonPrimitive.double

    private fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(a))
    }
}
