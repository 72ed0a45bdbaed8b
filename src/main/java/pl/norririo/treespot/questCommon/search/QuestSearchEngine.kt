package pl.norririo.treespot.questCommon.search

import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository
import pl.norririo.treespot.questCommon.search.result.SearchResultQuest

/** Finds what [other] finds, then the quests whose name contains the query (letter case aside). */
class QuestSearchEngine(private val other: SearchEngine, private val repository: QuestDetailRepository) : SearchEngine {

    override suspend fun query(clause: String): List<SearchResult> {
        val text = clause.trim()
        val quests = if (text.isEmpty()) emptyList() else repository.findQuests()
            .filter { it.queryKey.contains(text, ignoreCase = true) }
            .map { SearchResultQuest(it.id, it.name) }
        return other.query(clause) + quests
    }
}
