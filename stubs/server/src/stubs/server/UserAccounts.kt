// Stands in for the guide server's user API (user/api), which cannot be had here: accounts kept
// in memory, seeded from stubs/server/data/users/users.json and checked by its rules.json.
package stubs.server

import java.io.File
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * `POST user/api/sign_up` (`{login, password, confirmPassword, email}`) and `POST user/api/sign_in`
 * (`{login, password}`) answer `{login, token}`, or 400/401 with `{status: "ERROR", message,
 * errors: {field: message}}`; `GET user/api/account` with `Authorization: Bearer <token>` answers
 * `{login, avatar, points, events: [{title, points, date}]}` (avatar a `files/` url), else 401;
 * `GET user/api/quests` the same way answers the user's finished quests (see quests), and `POST
 * user/api/quests` and `user/api/quizzes` keep a finished quest or quiz of the user (see keep).
 */
internal class UserAccounts(private val folder: File, private val baseUrl: String) {

    private class User(val login: String, val password: String, val email: String, val avatar: String?, val events: JsonArray)

    /** Read on the first user request, so a data folder without users serves everything else. */
    private val rules by lazy { Json.parseToJsonElement(File(folder, "rules.json").readText()).jsonObject }
    private val messages by lazy { rules.getValue("messages").jsonObject }
    private val users by lazy {
        val seeded = Json.parseToJsonElement(File(folder, "users.json").readText()).jsonArray.map { it.jsonObject }.associate { user ->
            user.text("login") to User(
                user.text("login"), user.text("password"), user.text("email"),
                user["avatar"]?.jsonPrimitive?.contentOrNull, user["events"]?.jsonArray ?: JsonArray(emptyList())
            )
        }
        ConcurrentHashMap(seeded)
    }
    private val sessions = ConcurrentHashMap<String, String>()
    private val random = SecureRandom()

    fun answer(request: GuideServer.Request): GuideServer.Reply = when (request.path) {
        "user/api/sign_up" -> request.post { signUp(request.jsonBody()) }
        "user/api/sign_in" -> request.post { signIn(request.jsonBody()) }
        "user/api/account" -> request.get { account(request.header("Authorization")) }
        "user/api/quests" -> if (request.method == "POST") keep(quests, "questId", request) else request.get { quests(request.header("Authorization")) }
        "user/api/quizzes" -> request.post { keep(quizzes, "quizId", request) }
        else -> GuideServer.notFound()
    }

    private fun signUp(body: JsonObject): GuideServer.Reply {
        val login = body.text("login").trim()
        val password = body.text("password")
        val email = body.text("email").trim()
        val errors = linkedMapOf<String, String>()
        when {
            login.isEmpty() -> errors["login"] = message("required")
            !login.matches(Regex(rules.text("loginPattern"))) -> errors["login"] = message("invalidLogin")
        }
        if (password.length < rules.getValue("minPasswordLength").jsonPrimitive.int) errors["password"] = message("shortPassword")
        if (body.text("confirmPassword") != password) errors["confirmPassword"] = message("passwordsDiffer")
        if (!email.matches(Regex(rules.text("emailPattern")))) errors["email"] = message("invalidEmail")
        if (errors.isEmpty() && users.putIfAbsent(login, User(login, password, email, null, JsonArray(emptyList()))) != null) {
            errors["login"] = message("loginTaken")
        }
        return if (errors.isEmpty()) signedIn(login) else rejected(400, errors)
    }

    private fun signIn(body: JsonObject): GuideServer.Reply {
        val missing = listOf("login", "password").filter { body.text(it).isBlank() }
        if (missing.isNotEmpty()) return rejected(400, missing.associateWith { message("required") })
        val user = users[body.text("login").trim()]
        return if (user != null && user.password == body.text("password")) signedIn(user.login)
        else rejected(401, emptyMap(), message("wrongCredentials"))
    }

    /** The signed-in user of a `Bearer <token>` header. */
    private fun loginOf(authorization: String?) = authorization?.removePrefix("Bearer ")?.let(sessions::get)

    private fun account(authorization: String?): GuideServer.Reply {
        val user = loginOf(authorization)?.let(users::get)
            ?: return rejected(401, emptyMap(), message("unauthorized"))
        return GuideServer.Reply.json(200, buildJsonObject {
            put("login", user.login)
            put("avatar", user.avatar?.let { "${baseUrl}files/$it" })
            put("points", user.events.sumOf { it.jsonObject.getValue("points").jsonPrimitive.int })
            put("events", user.events)
        })
    }

    /** Each user's finished quests, `{login: [quest, ...]}`, seeded from quests.json. */
    private val quests by lazy {
        ConcurrentHashMap(Json.parseToJsonElement(File(folder, "quests.json").readText()).jsonObject.mapValues { it.value.jsonArray })
    }

    /** `[{questId, timeStart, timeEnd, lang, password, games: [{gameId, timeStart, timeEnd, helpUsed, tasks}]}]`, times in seconds. */
    private fun quests(authorization: String?): GuideServer.Reply {
        val login = loginOf(authorization)
            ?: return rejected(401, emptyMap(), message("unauthorized"))
        return GuideServer.Reply.json(200, quests[login] ?: JsonArray(emptyList()))
    }

    /** Each user's finished single games (quizzes), `{login: [quiz, ...]}`. */
    private val quizzes = ConcurrentHashMap<String, JsonArray>()

    /**
     * `POST user/api/quests` and `user/api/quizzes`: a finished quest (in the shape that `GET
     * user/api/quests` answers) or quiz of the user of the bearer token, kept in [store] in place of
     * the one with the same [idKey]; answers `{status: "OK"}`.
     */
    private fun keep(store: ConcurrentHashMap<String, JsonArray>, idKey: String, request: GuideServer.Request): GuideServer.Reply {
        val login = loginOf(request.header("Authorization"))
            ?: return rejected(401, emptyMap(), message("unauthorized"))
        val result = request.jsonBody()
        val id = result[idKey]?.jsonPrimitive?.intOrNull ?: return rejected(400, mapOf(idKey to message("required")))
        store.merge(login, JsonArray(listOf(result))) { kept, new ->
            JsonArray(kept.filter { it.jsonObject[idKey]?.jsonPrimitive?.intOrNull != id } + new)
        }
        return GuideServer.Reply.json(200, buildJsonObject { put("status", "OK") })
    }

    private fun signedIn(login: String): GuideServer.Reply {
        val token = ByteArray(24).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        sessions[token] = login
        return GuideServer.Reply.json(200, buildJsonObject {
            put("login", login)
            put("token", token)
        })
    }

    private fun rejected(status: Int, errors: Map<String, String>, message: String = message("rejected")) =
        GuideServer.Reply.json(status, buildJsonObject {
            put("status", "ERROR")
            put("message", message)
            putJsonObject("errors") { errors.forEach { (field, text) -> put(field, text) } }
        })

    private fun message(key: String) = messages.text(key)

    private fun GuideServer.Request.jsonBody(): JsonObject =
        runCatching { Json.parseToJsonElement(body.toString(Charsets.UTF_8)).jsonObject }.getOrDefault(JsonObject(emptyMap()))

    private fun JsonObject.text(key: String): String = this[key]?.jsonPrimitive?.contentOrNull.orEmpty()
}
