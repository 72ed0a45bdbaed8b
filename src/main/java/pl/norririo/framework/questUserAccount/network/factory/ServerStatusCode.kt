package pl.norririo.framework.questUserAccount.network.factory

/** The `status` of an answer of the server's old-style API. */
enum class ServerStatusCode(val tag: String) {
    OK("OK")
}
