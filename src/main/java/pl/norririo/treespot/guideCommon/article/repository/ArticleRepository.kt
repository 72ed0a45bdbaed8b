/*
 * Runs any query on the item table on the IO dispatcher and returns its rows as Article values;
 * the caller supplies the SQL.
 */
package pl.norririo.treespot.guideCommon.article.repository

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.article.toArticle
import pl.norririo.treespot.guideCommon.item.converter.ItemConverter

class ArticleRepository {

    private val repository = Repository(ItemConverter(), TreespotDatabaseManager)

    /** The articles that [sql] selects from the item table. */
    suspend fun getArticles(sql: RawSql): List<Article> = withContext(DispatcherProvider.IO) {
        // No row is filtered by its type here, so every row that sql returns becomes an Article.
        repository.simpleGetAndConvertItems(sql).map { it.toArticle() }
    }
}
