package pl.norririo.treespot.guideModel.article.detail

import pl.norririo.treespot.commonModel.model.article.AppArticleDetail

/**
 * The default instance is the starting state: nothing loaded and every flag false.
 */
data class ArticleDetailViewState(
    val articleDetail: AppArticleDetail? = null,
    val showSuccess: Boolean = false,
    val showError: Boolean = false,
    val showLoading: Boolean = false
)
