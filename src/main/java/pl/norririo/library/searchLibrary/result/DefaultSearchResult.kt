package pl.norririo.library.searchLibrary.result

import kotlinx.serialization.Serializable

/** Results the library can make by itself, for things without a result kind of their own. */
sealed class DefaultSearchResult : SearchResult {

    /** A record known by its [id], shown as [name]. */
    @Serializable
    data class Id(val id: Int, val name: String) : DefaultSearchResult()
}
