package pl.norririo.treespot.treespotCommon.favourites

import android.content.Context
import pl.norririo.treespot.guideCommon.item.ItemId

/** The items the user marked as favourite, kept on the device. */
class FavouritesRepository(context: Context) {

    private val preferences = context.getSharedPreferences("favourites", Context.MODE_PRIVATE)

    fun getFavourites(): List<ItemId> = storedIds().map { ItemId(it.toInt()) }

    fun isInFavourites(itemId: ItemId): Boolean = itemId.rawValue.toString() in storedIds()

    fun add(itemId: ItemId) = store(storedIds() + itemId.rawValue.toString())

    fun remove(itemId: ItemId) = store(storedIds() - itemId.rawValue.toString())

    // The set returned by getStringSet must not be changed, so edits always work on a copy.
    private fun storedIds(): Set<String> = preferences.getStringSet(KEY, null).orEmpty().toSet()

    private fun store(ids: Set<String>) = preferences.edit().putStringSet(KEY, ids).apply()

    private companion object {
        const val KEY = "ids"
    }
}
