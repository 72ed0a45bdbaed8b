package pl.norririo.treespot.guideCommon.search

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.converter.ItemConverter
import pl.norririo.treespot.guideCommon.search.result.SearchResultArticle
import pl.norririo.treespot.guideCommon.search.result.SearchResultEvent
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip

/**
 * Finds the guide items whose name, in the current language, contains the query (letter case
 * aside), in the order the database keeps them; a blank query finds nothing.
 */
class GuideSearchEngine : SearchEngine {

    private val repository = Repository(ItemConverter(), TreespotDatabaseManager)

    override suspend fun query(clause: String): List<SearchResult> = withContext(DispatcherProvider.IO) {
        val text = clause.trim()
        if (text.isEmpty()) return@withContext emptyList()
        // Names are matched here rather than by SQL LIKE, which ignores case only for ASCII letters.
        repository.simpleGetAndConvertItems(ItemSqlBuilder().withSimple().buildSql())
            .filter { it.name.contains(text, ignoreCase = true) }
            .mapNotNull { row ->
                when (row.type) {
                    CategoryType.PLACE.name -> SearchResultPlace(row.itemId, row.name)
                    CategoryType.TRIP.name -> SearchResultTrip(row.itemId, row.name)
                    CategoryType.ARTICLE.name -> SearchResultArticle(row.itemId, row.name)
                    CategoryType.EVENT.name -> SearchResultEvent(row.itemId, row.name)
                    else -> null
                }
            }
    }
}
