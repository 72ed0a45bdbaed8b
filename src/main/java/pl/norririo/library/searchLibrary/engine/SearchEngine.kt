package pl.norririo.library.searchLibrary.engine

import pl.norririo.library.searchLibrary.result.SearchResult

/** Finds what matches a query typed by the user. */
interface SearchEngine {
    suspend fun query(clause: String): List<SearchResult>
}
