package pl.norririo.framework.core.init

/** The running app's id and version, set by the application at start. */
object Core {
    var APP_ID: String = ""
    var APP_VERSION: String = ""
}
