package pl.norririo.treespot.guideModel.article.recommended

import pl.norririo.treespot.guideCommon.item.ItemId

/** Implemented by the screen that hosts the recommended articles. */
interface RecommendedArticlesPort {
    fun startArticleDetail(itemId: ItemId)
}
