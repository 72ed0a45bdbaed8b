/*
 * A serializable search hit for a place, carrying its item id and its display name.
 */
package pl.norririo.treespot.guideCommon.search.result

import kotlinx.serialization.Serializable
import pl.norririo.library.searchLibrary.result.NamedResult
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.treespot.guideCommon.item.ItemId

/** A place that a search found. */
@Serializable
data class SearchResultPlace(val id: ItemId, val name: String) : SearchResult, NamedResult {
    /**
     * Computed from name on each read, so it always equals the name.
     */
    override val queryKey: String get() = name
}
