/*
 * Fetches the articles that a built SQL query with bound arguments selects.
 */
package pl.norririo.treespot.commonModel.model.article.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.article.Article

interface AppArticleRepository {
    suspend fun getArticles(sql: RawSql): List<Article>
}
