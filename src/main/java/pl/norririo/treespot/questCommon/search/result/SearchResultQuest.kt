package pl.norririo.treespot.questCommon.search.result

import kotlinx.serialization.Serializable
import pl.norririo.library.searchLibrary.result.NamedResult
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.treespot.questCommon.quest.QuestId

/** A quest that a search found. */
@Serializable
data class SearchResultQuest(val id: QuestId, val name: String) : SearchResult, NamedResult {
    override val queryKey: String get() = name
}
