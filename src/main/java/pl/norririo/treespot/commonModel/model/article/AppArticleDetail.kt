/*
 * Groups an article with its HTML description and media list into one value, the form
 * AppArticleDetailRepositoryImpl returns.
 */
package pl.norririo.treespot.commonModel.model.article

import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

/** An article with what its detail screen shows. */
data class AppArticleDetail(
    val article: Article,
    val description: HtmlDescription,
    val multimedia: List<ItemMultimedia>
) {
    /**
     * Read from the article on each access, so it always matches it.
     */
    val name: String get() = article.name
}
