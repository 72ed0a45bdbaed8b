// Stands in for the app-review server (https://review-server.example:8443/review/ in the code),
// which cannot be had here: keeps the users' answers in memory, with the checks from
// stubs/server/data/review/answer.json.
package stubs.server

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** answer.json: the required form fields and the rating's range. */
internal class ReviewAnswers(private val file: File) {

    /** The form fields of each accepted answer, in arrival order. */
    val answers = CopyOnWriteArrayList<Map<String, String>>()

    fun answer(request: GuideServer.Request): GuideServer.Reply = when (request.path) {
        "review/answer" -> request.post { store(GuideServer.parseForm(request.body.toString(Charsets.UTF_8))) }
        else -> GuideServer.notFound()
    }

    private fun store(form: Map<String, List<String>>): GuideServer.Reply {
        val rules = Json.parseToJsonElement(file.readText()).jsonObject
        val fields = form.mapValues { it.value.last().trim() }
        val missing = rules.getValue("required").jsonArray.map { it.jsonPrimitive.content }.filter { fields[it].isNullOrEmpty() }
        if (missing.isNotEmpty()) return GuideServer.Reply.json(400, GuideServer.error(400, "Missing: ${missing.joinToString()}"))
        val range = rules.getValue("rating").jsonObject
        val rating = fields.getValue("rating").toIntOrNull()
        if (rating == null || rating !in range.getValue("min").jsonPrimitive.int..range.getValue("max").jsonPrimitive.int) {
            return GuideServer.Reply.json(400, GuideServer.error(400, "Rating out of range"))
        }
        answers.add(fields)
        return GuideServer.Reply.json(200, buildJsonObject { put("status", "OK") })
    }
}
