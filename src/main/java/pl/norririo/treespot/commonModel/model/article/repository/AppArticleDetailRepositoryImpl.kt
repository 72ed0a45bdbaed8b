/*
 * Adapts the guide's ArticleDetailRepository to the app's interface by copying its article,
 * description and multimedia into an AppArticleDetail.
 */
package pl.norririo.treespot.commonModel.model.article.repository

import pl.norririo.treespot.commonModel.model.article.AppArticleDetail
import pl.norririo.treespot.guideCommon.article.repository.ArticleDetailRepository
import pl.norririo.treespot.guideCommon.item.ItemId

class AppArticleDetailRepositoryImpl(
    private val articleDetailRepository: ArticleDetailRepository,
) : AppArticleDetailRepository {
    /**
     * Errors from the underlying repository pass through unchanged.
     */
    override suspend fun getArticleDetail(itemId: ItemId): AppArticleDetail =
        articleDetailRepository.getArticleDetail(itemId).let {
            AppArticleDetail(it.article, it.description, it.multimedia)
        }
}
