/*
 * Star button whose setter changes the star image and the spoken description together, so both
 * always match the flag; the description names what a tap does.
 */
package pl.norririo.treespot.componentFavourites.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import pl.norririo.treespot.componentFavourites.R

/** The button that shows whether an item is a favourite; [FavouritesWidget] drives it. */
class FavouritesView(context: Context, attrs: AttributeSet? = null) : AppCompatImageButton(context, attrs) {

    var isFavourite: Boolean = false
        set(value) {
            field = value
            setImageResource(if (value) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off)
            contentDescription = context.getString(if (value) R.string.favourites_remove else R.string.favourites_add)
        }

    init {
        // Runs the setter once, since a property initializer alone does not call it, so the off
        // star shows from the start.
        isFavourite = false
    }
}
