package pl.norririo.framework.core.init

/** The running app's id and version, set by the application at start. */
object Core {
    var APP_ID: String = ""
    var APP_VERSION: String = ""

    /** The guide server's address as the code names it. */
    const val SERVER_URL = "https://guide.example/"

    /**
     * The address to use for url: the system property guide.server.url, when set, stands in for
     * SERVER_URL (tests and the start command point it at the local stand-in server).
     */
    fun serverUrl(url: String): String =
        System.getProperty("guide.server.url")?.let { url.replace(SERVER_URL, it) } ?: url
}
