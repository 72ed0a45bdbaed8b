/*
 * Resolves an icon code to a drawable resource named with an underscore prefix, so code x looks up
 * _x, and returns null when getIdentifier reports 0 for no match.
 */
package pl.norririo.library.weatherEngineLibrary.translator

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

class IconTranslator(private val context: Context) {
    fun getIcon(icon: String): Drawable? {
        val resourceName = "_$icon"
        val id = context.resources.getIdentifier(
            resourceName, "drawable",
            context.packageName
        )
        return if (id == 0) {
            null
        } else {
            ContextCompat.getDrawable(context, id)
        }
    }
}
