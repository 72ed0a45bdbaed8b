package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.article.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.view_utils_library.visibilityBoolean
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideModel.article.list.ArticleListViewModel
import pl.norririo.treespot.guideUi.article.ThumbnailArticleViewHolderManager
import pl.norririo.treespot.wolinskiParkNarodowy.R
import pl.norririo.treespot.wolinskiParkNarodowy.databinding.FragmentArticleListBinding

/** The articles of the category in the arguments (the information articles without one); a row opens the article. */
class ArticleListFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentArticleListBinding.inflate(layoutInflater) }
    private val viewModel: ArticleListViewModel by createViewModelLazy(
        ArticleListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_articles).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding.articleListRecyclerView) {
            initialize(ThumbnailArticleViewHolderManager(), GridLayoutManager(requireContext(), 2))
            onRowClickedListener { findNavController().navigate(R.id.feature_article_detail, Bundle().putItemId(it.id)) }
        }
        viewModel.articles.observe(viewLifecycleOwner) { articles ->
            viewBinding.articleListRecyclerView.submitList(articles.toMutableList())
            viewBinding.articlesEmptyList.visibilityBoolean = articles.isEmpty()
        }
        viewModel.loadArticles(arguments?.getInt(CATEGORY_ID, AppConstants.informationCategoryId) ?: AppConstants.informationCategoryId)
        viewBinding.bottomAppBar.prepareColor()
    }

    companion object {
        const val CATEGORY_ID = "categoryId"
    }
}
