package pl.norririo.treespot.treespotCommon.baseItem

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat

/** An item's description written in HTML. */
data class HtmlDescription(val html: String) {

    /** Shows the formatted text in [textView], with its links clickable. */
    fun loadToTextView(textView: TextView) {
        textView.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}

fun TextView.setDescription(description: HtmlDescription) = description.loadToTextView(this)
