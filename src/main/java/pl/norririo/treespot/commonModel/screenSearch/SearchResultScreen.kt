package pl.norririo.treespot.commonModel.screenSearch

import kotlinx.serialization.Serializable
import pl.norririo.library.searchLibrary.result.SearchResult

/** A search result that opens one of the app's screens rather than an item. */
sealed class SearchResultScreen : SearchResult {
    @Serializable
    object Quests : SearchResultScreen()

    @Serializable
    object Places : SearchResultScreen()

    @Serializable
    object Trips : SearchResultScreen()

    @Serializable
    object Articles : SearchResultScreen()

    @Serializable
    object Favourite : SearchResultScreen()

    @Serializable
    object Settings : SearchResultScreen()
}
