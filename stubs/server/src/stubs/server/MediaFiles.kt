// Stands in for the guide server's media files (images, audio), which cannot be had here: serves
// the files kept in stubs/server/data/files.
package stubs.server

import java.io.File
import java.net.URLConnection

internal class MediaFiles(folder: File) {

    private val root = folder.canonicalFile

    /** `GET files/<name>`: the file's bytes; 404 when absent or when the name leads out of the folder. */
    fun answer(name: String): GuideServer.Reply {
        val file = File(root, name).canonicalFile
        if (!file.path.startsWith(root.path + File.separator) || !file.isFile) return GuideServer.notFound()
        val type = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
        return GuideServer.Reply(type, 200, file.readBytes())
    }
}
