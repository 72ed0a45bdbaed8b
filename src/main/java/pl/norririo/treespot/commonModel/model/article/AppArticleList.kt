package pl.norririo.treespot.commonModel.model.article

import android.content.Context
import android.util.AttributeSet
import pl.norririo.treespot.commonModel.model.list.ItemListView
import pl.norririo.treespot.guideCommon.article.Article

/** A list of articles; the rows come from the holder manager given to initialize. */
class AppArticleList(context: Context, attrs: AttributeSet? = null) : ItemListView<Article>(context, attrs)
