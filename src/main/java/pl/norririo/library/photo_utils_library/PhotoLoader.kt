/*
 * Loads a Photo into an ImageView: resources at once, files and URLs on a shared pool of three
 * threads, with the result handed back to the main thread. A weak map from each view to the photo
 * last requested for it makes results of older requests for a recycled view be dropped.
 */
package pl.norririo.library.photo_utils_library

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.WeakHashMap
import java.util.concurrent.Executors

/**
 * Puts a [Photo] into an ImageView. Files and URLs are decoded off the main thread; until then,
 * and when they fail, the view shows the placeholder (or nothing).
 */
class PhotoLoader internal constructor(private val context: Context, private val photo: Photo) {

    @DrawableRes
    private var placeholder = 0

    fun addPlaceholder(@DrawableRes placeholder: Int) = apply { this.placeholder = placeholder }

    fun loadInto(into: ImageView) {
        // A recycled view may still wait for an older photo; only the latest request may land.
        pending[into] = photo
        when (photo) {
            is Photo.Resource -> into.setImageDrawable(ContextCompat.getDrawable(context, photo.res))
            is Photo.File -> loadInBackground(into) { decode(photo.file.readBytes()) }
            is Photo.Url -> loadInBackground(into) { decode(download(photo.url)) }
        }
    }

    private fun loadInBackground(into: ImageView, read: () -> Bitmap?) {
        showPlaceholder(into)
        executor.execute {
            // Any failure in reading, downloading or decoding becomes null, and the view is left
            // with the placeholder.
            val bitmap = runCatching(read).getOrNull()
            mainHandler.post {
                // This is an identity check: a later loadInto on the same view, even with an equal
                // photo, replaces the entry, so this result is discarded.
                if (pending[into] !== photo) return@post
                pending.remove(into)
                if (bitmap != null) into.setImageBitmap(bitmap) else showPlaceholder(into)
            }
        }
    }

    private fun showPlaceholder(into: ImageView) {
        if (placeholder != 0) into.setImageResource(placeholder) else into.setImageDrawable(null)
    }

    private companion object {
        const val MAX_SIDE = 2048

        val executor = Executors.newFixedThreadPool(3)
        val mainHandler = Handler(Looper.getMainLooper())
        val client by lazy { OkHttpClient() }
        val pending = WeakHashMap<ImageView, Photo>()

        fun download(url: String): ByteArray =
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                check(response.isSuccessful) { "HTTP ${response.code} for $url" }
                response.body!!.bytes()
            }

        /** Decodes at a power-of-two scale that keeps both sides within [MAX_SIDE]. */
        fun decode(bytes: ByteArray): Bitmap? {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
            var sample = 1
            // Example: for a 5000x3000 image, 5000 > 2048, then 2500 > 2048, then 1250 fits, so
            // sample is 4 and the bitmap is about 1250x750. When the bounds cannot be read they
            // are negative, and sample stays 1.
            while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
            val options = BitmapFactory.Options().apply { inSampleSize = sample }
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        }
    }
}
