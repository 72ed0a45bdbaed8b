/*
 * Status field of a reply, which is OK only when it equals ServerStatusCode.OK.tag.
 */
package pl.norririo.framework.questUserAccount.network.factory

data class ServerStatus(val status: String) {

    val isOK: Boolean
        get() = status == ServerStatusCode.OK.tag
}
