package pl.norririo.library.android_utils_library.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException

/**
 * Writes the bitmap as a PNG to `cache/images/image.png` (replacing the last one) and returns its
 * content uri from the FileProvider of [authority], whose paths must name the `images/` cache
 * folder. Null when the file cannot be written.
 */
fun Bitmap.saveToCache(context: Context, authority: String): Uri? {
    val file = File(context.cacheDir, "images").apply { mkdirs() }.resolve("image.png")
    return try {
        file.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        FileProvider.getUriForFile(context, authority, file)
    } catch (e: IOException) {
        null
    }
}
