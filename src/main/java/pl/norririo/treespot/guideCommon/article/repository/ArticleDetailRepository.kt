/*
 * Loads one article in two steps. The item row is read on the IO dispatcher and turned into an
 * Article and its description. The item's multimedia then come from ItemMultimediaRepository.
 */
package pl.norririo.treespot.guideCommon.article.repository

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.treespot.guideCommon.article.ArticleDetail
import pl.norririo.treespot.guideCommon.article.toArticle
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.converter.ItemConverter
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository

class ArticleDetailRepository(private val multimediaRepository: ItemMultimediaRepository) {

    /**
     * Item rows are read through the ItemConverter columns.
     */
    private val repository = Repository(ItemConverter(), TreespotDatabaseManager)

    /** Fails with NoSuchElementException when there is no item [itemId]. */
    suspend fun getArticleDetail(itemId: ItemId): ArticleDetail {
        // A null result, meaning no row for the id, becomes the NoSuchElementException below.
        val row = withContext(DispatcherProvider.IO) {
            repository.simpleGetAndConvertItem(ItemSqlBuilder().withAll().filterById(itemId.rawValue).buildSql())
        } ?: throw NoSuchElementException("No article $itemId")
        // The multimedia query runs only after the row has been found, so a missing item never
        // reaches it.
        return ArticleDetail(row.toArticle(), row.htmlDescription, multimediaRepository.get(itemId))
    }
}
