package pl.norririo.library.view_utils_library

import android.widget.TextView
import androidx.core.text.HtmlCompat

/** Shows [html] with its markup applied. */
fun TextView.setHtml(html: String) {
    text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/** Replaces the text with its lower-case form. */
fun TextView.toLowerCase() {
    text = text.toString().lowercase()
}
