package pl.norririo.treespot.componentFavourites.ui

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar
import pl.norririo.treespot.componentFavourites.R

/** Tells that an item was added to or removed from the favourites; nothing without a [view]. */
class FavouritesSnackbar(private val context: Context, private val view: View?) {

    /** The snackbar's action runs [onAction], e.g. opening the favourites. */
    fun showAdded(onAction: () -> Unit) {
        view ?: return
        Snackbar.make(view, context.getString(R.string.favourites_added), Snackbar.LENGTH_LONG)
            .setAction(R.string.favourites_show) { onAction() }
            .show()
    }

    fun showRemoved() {
        view ?: return
        Snackbar.make(view, context.getString(R.string.favourites_removed), Snackbar.LENGTH_SHORT).show()
    }
}
