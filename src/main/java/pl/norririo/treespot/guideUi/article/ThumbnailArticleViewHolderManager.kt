package pl.norririo.treespot.guideUi.article

import pl.norririo.library.lists.recyclerView.normal.SimpleViewHolderManager
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideUi.thumbnail.ThumbnailViewHolder

/** Article tiles: picture with the name under it. */
class ThumbnailArticleViewHolderManager : SimpleViewHolderManager<Article>({ ThumbnailViewHolder(it) })
