package pl.norririo.treespot.componentFavourites.ui

import androidx.lifecycle.LifecycleOwner
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesStateListener
import pl.norririo.treespot.componentFavourites.model.widget.FavouritesWidgetModel
import pl.norririo.treespot.guideCommon.item.ItemId

/** Binds [view] to whether [itemId] is a favourite; a click adds or removes it. */
class FavouritesWidget(
    private val view: FavouritesView,
    private val model: FavouritesWidgetModel,
    private val itemId: ItemId,
    private val listener: FavouritesStateListener
) {
    /** The button follows the favourites while [owner] is started. */
    fun startListening(owner: LifecycleOwner) {
        model.favouritesData.observe(owner) { view.isFavourite = itemId in it }
        view.setOnClickListener {
            model.toggle(itemId) { added ->
                if (added) listener.onAdded(itemId) else listener.onRemoved(itemId)
            }
        }
    }
}
