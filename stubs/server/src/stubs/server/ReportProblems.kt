// Stands in for the guide server's report-a-problem API (fixit/api), which cannot be had here:
// validates and keeps reports in memory, with categories, rules and checks from
// stubs/server/data/fixit.
package stubs.server

import java.io.File
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * Files: categories.json (array of `{id, parent_id, name}`), rules.json (`{title, content,
 * agreements}`) and submission.json (required fields, field patterns, error messages, the status
 * and history entry of a new report, the position of a report sent without one).
 */
internal class ReportProblems(private val folder: File) {

    private class Report(
        val id: Int,
        val secret: String,
        val fields: Map<String, String>,
        val category: String,
        val latitude: Double,
        val longitude: Double,
        val date: String,
        val created: JsonObject,
        val photo: FormPart?,
    ) {
        /** The token handed to the app; headers carry its two halves as `token` and `id`. */
        val publicToken get() = "${secret}t$id"
    }

    private val reports = ConcurrentHashMap<String, Report>()
    private val lastId = AtomicInteger()
    private val random = SecureRandom()

    fun answer(request: GuideServer.Request): GuideServer.Reply = when (request.path) {
        "fixit/api/submit" -> request.post {
            runCatching { MultipartForm.parse(request.contentType, request.body) }
                .fold(::submit) { GuideServer.Reply.json(400, GuideServer.error(400, it.message.orEmpty())) }
        }
        "fixit/api/categories" -> request.get { ok { put("categories", categories()) } }
        "fixit/api/rules" -> request.get { ok { read("rules.json").forEach { (name, value) -> put(name, value) } } }
        "fixit/api/view" -> request.get {
            reports[request.query["token"]?.singleOrNull()]
                ?.let { report -> ok { put("object", header(report, detail = true)) } }
                ?: GuideServer.notFound()
        }
        "fixit/api/list" -> request.post {
            val tokens = GuideServer.parseForm(request.body.toString(Charsets.UTF_8))["tokens[]"].orEmpty()
            ok { put("list", JsonArray(tokens.mapNotNull { reports[it] }.map { header(it, detail = false) })) }
        }
        "fixit/photo" -> request.get {
            reports[request.query["token"]?.singleOrNull()]?.photo
                ?.let { GuideServer.Reply(it.contentType ?: "application/octet-stream", 200, it.bytes) }
                ?: GuideServer.notFound()
        }
        else -> GuideServer.notFound()
    }

    /** 200 with `{status: "ERROR", errors: {field: message}}` when a check fails, else `{status: "OK", token}`. */
    private fun submit(parts: List<FormPart>): GuideServer.Reply {
        val fields = parts.filter { it.fileName == null }.associate { it.name to it.text.trim() }
        val rules = read("submission.json")
        val messages = rules.getValue("messages").jsonObject
        val categories = categories().associate { it.jsonObject.number("id").toInt() to it.jsonObject.string("name") }
        val errors = linkedMapOf<String, String>()
        rules.getValue("required").jsonArray.map { it.jsonPrimitive.content }
            .filter { fields[it].isNullOrEmpty() }
            .forEach { errors[it] = messages.string("required") }
        rules.getValue("patterns").jsonObject.forEach { (name, pattern) ->
            val value = fields[name]
            if (!value.isNullOrEmpty() && !Regex(pattern.jsonPrimitive.content).matches(value)) errors[name] = messages.string("invalid")
        }
        val categoryId = fields["category_dictionary_id"]
        if (categoryId != null && "category_dictionary_id" !in errors && categoryId.toIntOrNull() !in categories) {
            errors["category_dictionary_id"] = messages.string("unknownCategory")
        }
        if (errors.isNotEmpty()) {
            return GuideServer.Reply.json(200, buildJsonObject {
                put("status", "ERROR")
                put("code", 400)
                put("message", messages.string("rejected"))
                putJsonObject("errors") { errors.forEach { (name, message) -> put(name, message) } }
            })
        }
        val defaultPosition = rules.getValue("defaultPosition").jsonObject
        val report = Report(
            id = lastId.incrementAndGet(),
            secret = ByteArray(8).also(random::nextBytes).joinToString("") { "%02x".format(it) },
            fields = fields,
            category = categoryId?.let { categories[it.toInt()] }.orEmpty(),
            latitude = fields["latitude"]?.toDoubleOrNull() ?: defaultPosition.number("latitude"),
            longitude = fields["longitude"]?.toDoubleOrNull() ?: defaultPosition.number("longitude"),
            date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()),
            created = rules.getValue("newReport").jsonObject,
            photo = parts.firstOrNull { it.fileName != null && it.bytes.isNotEmpty() },
        )
        reports[report.publicToken] = report
        return ok { put("token", report.publicToken) }
    }

    /** The fields ReportHeaderConverter reads, plus after_thumb and history for the detail view. */
    private fun header(report: Report, detail: Boolean) = buildJsonObject {
        put("id", report.id)
        put("token", report.secret)
        put("category", report.category)
        put("name", report.fields["name"].orEmpty())
        put("date", report.date)
        put("status", report.created.string("status"))
        put("description", report.fields["description"].orEmpty())
        put("latitude", report.latitude)
        put("longitude", report.longitude)
        val thumb = report.photo?.let { "fixit/photo?token=${report.publicToken}" }
        put("thumb", thumb)
        put("small_thumb", thumb)
        if (detail) {
            put("after_thumb", JsonNull)
            putJsonArray("history") {
                add(buildJsonObject {
                    put("id", 1)
                    put("action", report.created.string("action"))
                    put("comment", report.created.string("comment"))
                    put("date", report.date)
                })
            }
        }
    }

    private fun ok(content: JsonObjectBuilder.() -> Unit) = GuideServer.Reply.json(200, buildJsonObject {
        put("status", "OK")
        content()
    })

    private fun categories() = Json.parseToJsonElement(File(folder, "categories.json").readText()).jsonArray

    private fun read(name: String) = Json.parseToJsonElement(File(folder, name).readText()).jsonObject

    private fun JsonObject.string(name: String) = getValue(name).jsonPrimitive.content

    private fun JsonObject.number(name: String) = getValue(name).jsonPrimitive.double
}
