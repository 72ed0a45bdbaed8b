// Stands in for the guide server (https://guide.example/), which cannot be had here: a small
// working HTTP server that answers the app's requests from the files in stubs/server/data.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The guide server on localhost. Routes: `{quest,guide}/api/update_time`, `{quest,guide}/api/data`,
 * `weather`, `fixit/api/{submit,categories,rules,view,list}`, `fixit/photo`, `files/<name>`,
 * `user/api/{sign_up,sign_in,account,quests,quizzes}`, `push/api/register` and `review/answer` (the review
 * server's, when `review.server.url` points at `<url>review/`), and the map tiles `map/tiles/<z>/<x>/<y>.png`.
 */
class GuideServer private constructor(private val server: HttpServer, private val executor: ExecutorService, dataDir: File) {

    val url: String = "http://127.0.0.1:${server.address.port}/"

    private val updates = DatabaseUpdates(dataDir)
    private val weather = WeatherForecasts(File(dataDir, "weather/forecast.json"))
    private val reports = ReportProblems(File(dataDir, "fixit"))
    private val files = MediaFiles(File(dataDir, "files"))
    private val tiles = MapTiles()
    private val push = PushRegistrations(File(dataDir, "push/registration.json"))
    private val reviews = ReviewAnswers(File(dataDir, "review/answer.json"))

    /** Registered push tokens: the form fields of each registration by token. */
    val pushRegistrations: Map<String, Map<String, String>> get() = push.registrations

    /** The review answers received, in arrival order. */
    val reviewAnswers: List<Map<String, String>> get() = reviews.answers
    private val users = UserAccounts(File(dataDir, "users"), url)

    init {
        server.createContext("/") { exchange ->
            try {
                val reply = try {
                    route(Request(exchange))
                } catch (e: Exception) {
                    Reply.json(500, error(500, e.toString()))
                }
                exchange.responseHeaders.add("Content-Type", reply.contentType)
                exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
                if (reply.body.isNotEmpty()) exchange.responseBody.write(reply.body)
            } finally {
                exchange.close()
            }
        }
        server.executor = executor
        server.start()
    }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    private fun route(request: Request): Reply {
        val path = request.path
        val segments = path.split('/')
        return when {
            segments.size == 3 && segments[1] == "api" && segments[0] in DatabaseUpdates.DATABASES -> when (segments[2]) {
                "update_time" -> request.get { Reply.json(200, updates.updateTime(segments[0])) }
                "data" -> request.get { Reply("application/zip", 200, updates.zip(segments[0])) }
                else -> notFound()
            }
            path == "weather" -> request.get { weather.answer(request.query) }
            path.startsWith("fixit/") -> reports.answer(request)
            path.startsWith("files/") -> request.get { files.answer(path.removePrefix("files/")) }
            path.startsWith("push/") -> push.answer(request)
            path.startsWith("review/") -> reviews.answer(request)
            path.startsWith("user/") -> users.answer(request)
            path.startsWith("map/tiles/") -> request.get { tiles.answer(path.removePrefix("map/tiles/")) }
            else -> notFound()
        }
    }

    /** One request: [path] is decoded and relative to the base url. */
    internal class Request(private val exchange: HttpExchange) {
        val method: String = exchange.requestMethod
        val path: String = URLDecoder.decode(exchange.requestURI.rawPath.removePrefix("/"), "UTF-8")
        val query: Map<String, List<String>> = parseForm(exchange.requestURI.rawQuery.orEmpty())
        val contentType: String = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val body: ByteArray by lazy { exchange.requestBody.readBytes() }

        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

        fun get(answer: () -> Reply) = on("GET", answer)

        fun post(answer: () -> Reply) = on("POST", answer)

        private fun on(expected: String, answer: () -> Reply) =
            if (method == expected) answer() else Reply.json(405, error(405, "Use $expected"))
    }

    internal class Reply(val contentType: String, val status: Int, val body: ByteArray) {
        companion object {
            fun json(status: Int, json: JsonElement) =
                Reply("application/json; charset=utf-8", status, json.toString().toByteArray())
        }
    }

    companion object {

        fun start(port: Int = 0, dataDir: File): GuideServer {
            require(dataDir.isDirectory) { "No data folder at $dataDir" }
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            return GuideServer(server, Executors.newCachedThreadPool(), dataDir)
        }

        /** `--port N` (default 8080) and `--data DIR` (default stubs/server/data). */
        @JvmStatic
        fun main(args: Array<String>) {
            val options = args.toList().chunked(2).associate { it.first() to it.getOrElse(1) { "" } }
            val server = start(
                options["--port"]?.toInt() ?: 8080,
                File(options["--data"] ?: "stubs/server/data")
            )
            Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
            println("Guide server stand-in at ${server.url}")
        }

        /** The failure shape of the server's old-style API: `{status: "ERROR", code, message}`. */
        internal fun error(code: Int, message: String) = buildJsonObject {
            put("status", "ERROR")
            put("code", code)
            put("message", message)
        }

        internal fun notFound() = Reply.json(404, error(404, "Not found"))

        /** Parses `a=1&b[]=2&b[]=3` (URL-encoded) into values by name, repeats kept in order. */
        internal fun parseForm(form: String): Map<String, List<String>> =
            form.split('&').filter { it.isNotEmpty() }
                .map { it.split('=', limit = 2) }
                .groupBy(
                    { URLDecoder.decode(it[0], "UTF-8") },
                    { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }
                )
    }
}
