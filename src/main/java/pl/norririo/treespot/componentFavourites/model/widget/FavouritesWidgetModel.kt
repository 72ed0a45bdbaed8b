package pl.norririo.treespot.componentFavourites.model.widget

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/**
 * The favourite ids behind the favourites widgets of a screen. [scope] runs the changes; it must
 * be a main-thread scope (a view model's), as the result is set on the LiveData directly.
 */
class FavouritesWidgetModel(
    private val favouritesRepository: FavouritesRepository,
    private val scope: CoroutineScope
) {
    private val mutableFavouritesData = MutableLiveData<List<ItemId>>()
    val favouritesData: LiveData<List<ItemId>> = mutableFavouritesData

    suspend fun refreshFavourites() {
        mutableFavouritesData.value = withContext(DispatcherProvider.IO) { favouritesRepository.getFavourites() }
    }

    /** Adds [itemId] when it is not a favourite, removes it otherwise; [onChanged] gets whether it was added. */
    fun toggle(itemId: ItemId, onChanged: (added: Boolean) -> Unit) {
        scope.launch {
            val added = withContext(DispatcherProvider.IO) {
                if (favouritesRepository.isInFavourites(itemId)) {
                    favouritesRepository.remove(itemId)
                    false
                } else {
                    favouritesRepository.add(itemId)
                    true
                }
            }
            refreshFavourites()
            onChanged(added)
        }
    }
}
