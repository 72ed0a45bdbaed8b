/*
 * Passes each article query straight on to the guide's ArticleRepository, adding nothing to the
 * SQL or its result.
 */
package pl.norririo.treespot.commonModel.model.article.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository

class AppArticleRepositoryImpl(
    private val articleRepository: ArticleRepository,
) : AppArticleRepository {
    override suspend fun getArticles(sql: RawSql): List<Article> = articleRepository.getArticles(sql)
}
