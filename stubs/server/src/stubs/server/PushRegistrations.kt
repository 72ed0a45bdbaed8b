// Stands in for the push server's registration API (push/api/register), which cannot be had here:
// keeps the registered device tokens in memory, with the checks from
// stubs/server/data/push/registration.json.
package stubs.server

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * registration.json: the required form fields, the known platforms, the languages pushes are
 * written in and the one used for any other language.
 */
internal class PushRegistrations(private val file: File) {

    /** Form fields of each registration by token; registering a token again replaces it. */
    val registrations = ConcurrentHashMap<String, Map<String, String>>()

    fun answer(request: GuideServer.Request): GuideServer.Reply = when (request.path) {
        "push/api/register" -> request.post { register(GuideServer.parseForm(request.body.toString(Charsets.UTF_8))) }
        else -> GuideServer.notFound()
    }

    private fun register(form: Map<String, List<String>>): GuideServer.Reply {
        val rules = Json.parseToJsonElement(file.readText()).jsonObject
        val fields = form.mapValues { it.value.last().trim() }
        val missing = rules.getValue("required").jsonArray.map { it.jsonPrimitive.content }.filter { fields[it].isNullOrEmpty() }
        if (missing.isNotEmpty()) return GuideServer.Reply.json(400, GuideServer.error(400, "Missing: ${missing.joinToString()}"))
        val platforms = rules.getValue("platforms").jsonArray.map { it.jsonPrimitive.content }
        if (fields.getValue("platform") !in platforms) return GuideServer.Reply.json(400, GuideServer.error(400, "Unknown platform"))
        val languages = rules.getValue("languages").jsonArray.map { it.jsonPrimitive.content }
        val language = fields.getValue("language").takeIf { it in languages } ?: rules.getValue("defaultLanguage").jsonPrimitive.content
        registrations[fields.getValue("token")] = fields + ("language" to language)
        return GuideServer.Reply.json(200, buildJsonObject { put("status", "OK") })
    }
}
