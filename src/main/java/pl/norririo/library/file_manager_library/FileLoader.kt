package pl.norririo.library.file_manager_library

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/** Fetches a file into [target]; false when it could not. */
interface FileLoader {

    suspend fun load(url: String, target: File): Boolean

    /**
     * Downloads over HTTP. The data goes to a temporary file first, so [target] is either whole
     * or untouched.
     */
    class OnlineLoader(private val client: OkHttpClient = OkHttpClient()) : FileLoader {

        override suspend fun load(url: String, target: File): Boolean = withContext(Dispatchers.IO) {
            val part = File(target.path + ".part")
            runCatching {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    check(response.isSuccessful)
                    target.parentFile?.mkdirs()
                    part.outputStream().use { response.body!!.byteStream().copyTo(it) }
                }
                check(part.renameTo(target))
            }.onFailure { part.delete() }.isSuccess
        }
    }
}
