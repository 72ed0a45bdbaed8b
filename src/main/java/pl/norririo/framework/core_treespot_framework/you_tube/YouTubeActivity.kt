package pl.norririo.framework.core_treespot_framework.you_tube

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pl.norririo.library.android_utils_library.getURL

/**
 * Plays the YouTube video whose address (or bare video key) was put with putURL, handing it to
 * the YouTube app or the browser.
 */
class YouTubeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.extras?.getURL()?.takeIf { it.isNotBlank() }?.let { url ->
            val address = if (url.startsWith("http")) url else "https://www.youtube.com/watch?v=$url"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)))
        }
        finish()
    }
}
