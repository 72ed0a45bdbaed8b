/*
 * Loads the detail of one article by its item id, suspending until ready.
 */
package pl.norririo.treespot.commonModel.model.article.repository

import pl.norririo.treespot.commonModel.model.article.AppArticleDetail
import pl.norririo.treespot.guideCommon.item.ItemId

interface AppArticleDetailRepository {
    suspend fun getArticleDetail(itemId: ItemId): AppArticleDetail
}
