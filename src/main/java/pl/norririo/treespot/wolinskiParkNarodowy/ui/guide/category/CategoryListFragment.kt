package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.componentCategories.screen.CategoryListViewModel
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.wolinskiParkNarodowy.R
import pl.norririo.treespot.wolinskiParkNarodowy.databinding.FragmentCategoryListBinding
import pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.article.list.ArticleListFragment

/** The encyclopedia: the article categories; a category opens the list of its articles. */
class CategoryListFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentCategoryListBinding.inflate(layoutInflater) }
    private val viewModel: CategoryListViewModel by createViewModelLazy(
        CategoryListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_encyclopedia).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.bottomAppBar.prepareColor()
        if (viewBinding.categoryListHierarchyNoncheckable.adapter != null) return
        viewLifecycleOwner.lifecycleScope.launch {
            viewBinding.categoryListHierarchyNoncheckable.setCategories(viewModel.getCategories()) { category ->
                findNavController().navigate(R.id.feature_articles, bundleOf(ArticleListFragment.CATEGORY_ID to category.id))
            }
        }
    }
}
