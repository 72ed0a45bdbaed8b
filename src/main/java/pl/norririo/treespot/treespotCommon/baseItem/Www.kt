package pl.norririo.treespot.treespotCommon.baseItem

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns

/** A website address; it may come without its scheme (e.g. "www.park.pl"). */
data class Www(val url: String) {

    fun isValid(): Boolean = Patterns.WEB_URL.matcher(url).matches()

    fun openInBrowser(context: Context) {
        val address = if (url.startsWith("http://") || url.startsWith("https://")) url else "http://$url"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(address))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
