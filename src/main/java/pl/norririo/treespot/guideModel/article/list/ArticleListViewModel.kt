/*
 * Loads the articles of a category into observable state. A coroutine builds a query that selects
 * article-type items and narrows it with the category modifier. It runs the query through the
 * article repository and posts the resulting list to articles.
 */
package pl.norririo.treespot.guideModel.article.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.article.Article
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler

/** The articles of one category and of its child categories. */
class ArticleListViewModel(private val articleRepository: AppArticleRepository) : BaseCoroutineViewModel() {

    private val mutableArticles = MutableLiveData<List<Article>>()
    val articles: LiveData<List<Article>> = mutableArticles

    fun loadArticles(categoryId: Int) {
        launch {
            // The handler takes the base builder and the query runner as two lambdas. Its handle
            // call applies the one Categories modifier, which holds categoryId, and returns the
            // articles.
            mutableArticles.value = SqlItemModifierHandler({
                ItemSqlBuilder().filterByType { FilterOption.EQ(it, CategoryType.ARTICLE) }.withAll()
            }) { sql -> articleRepository.getArticles(sql) }
                .handle(listOf(ItemModifier.Categories(listOf(categoryId))))
        }
    }
}
