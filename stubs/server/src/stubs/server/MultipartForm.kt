// Part of the stand-in for the guide server, which cannot be had here: reads multipart/form-data
// request bodies (RFC 7578).
package stubs.server

/** One part of the form; [fileName] is set for file parts. */
internal class FormPart(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray) {
    val text get() = bytes.toString(Charsets.UTF_8)
}

internal object MultipartForm {

    private val boundaryParameter = Regex("""boundary="?([^";]+)"?""")
    private val nameParameter = Regex("""(?:^|;)\s*name="([^"]*)"""")
    private val fileNameParameter = Regex("""filename="([^"]*)"""")

    /** The parts of [body], in order; throws IllegalArgumentException when it is not a multipart form. */
    fun parse(contentType: String, body: ByteArray): List<FormPart> {
        require(contentType.startsWith("multipart/form-data")) { "Expected multipart/form-data, got $contentType" }
        val boundary = boundaryParameter.find(contentType)?.groupValues?.get(1)
            ?: throw IllegalArgumentException("No boundary in $contentType")
        val delimiter = "\r\n--$boundary".toByteArray()
        val parts = mutableListOf<FormPart>()
        // The first delimiter may open the body without a line break before it.
        var position = indexOf(body, delimiter.copyOfRange(2, delimiter.size), 0).also {
            require(it >= 0) { "No parts in the body" }
        } + delimiter.size - 2
        while (!startsWith(body, position, "--")) {
            require(startsWith(body, position, "\r\n")) { "Malformed delimiter line" }
            val headersEnd = indexOf(body, "\r\n\r\n".toByteArray(), position)
            require(headersEnd >= 0) { "Part without a header end" }
            val headers = String(body, position + 2, headersEnd - position - 2, Charsets.UTF_8).split("\r\n")
                .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
            val contentEnd = indexOf(body, delimiter, headersEnd + 4)
            require(contentEnd >= 0) { "Part without a closing delimiter" }
            val disposition = headers["content-disposition"].orEmpty()
            parts += FormPart(
                nameParameter.find(disposition)?.groupValues?.get(1) ?: throw IllegalArgumentException("Part without a name"),
                fileNameParameter.find(disposition)?.groupValues?.get(1),
                headers["content-type"],
                body.copyOfRange(headersEnd + 4, contentEnd)
            )
            position = contentEnd + delimiter.size
        }
        return parts
    }

    private fun startsWith(bytes: ByteArray, at: Int, prefix: String) =
        prefix.toByteArray().withIndex().all { (i, b) -> at + i < bytes.size && bytes[at + i] == b }

    private fun indexOf(bytes: ByteArray, pattern: ByteArray, from: Int): Int {
        for (i in from..bytes.size - pattern.size) {
            if (pattern.indices.all { bytes[i + it] == pattern[it] }) return i
        }
        return -1
    }
}
