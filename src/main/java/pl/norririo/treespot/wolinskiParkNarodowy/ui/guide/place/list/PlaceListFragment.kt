package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.place.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.state.observeStateSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.visibilityBoolean
import pl.norririo.treespot.commonModel.SearchViewFacade
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.componentCategories.screen.CategoryListViewModel
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideModel.place.list.PlaceListViewModel
import pl.norririo.treespot.guideUi.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.treespot.wolinskiParkNarodowy.R
import pl.norririo.treespot.wolinskiParkNarodowy.databinding.FragmentPlaceListBinding
import pl.norririo.treespot.wolinskiParkNarodowy.databinding.FragmentPlaceModifiersBinding

/** All places, searched by name, narrowed by the categories and ordered as the filter panel (the fab) sets. */
class PlaceListFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentPlaceListBinding.inflate(layoutInflater) }
    private val modifiersBinding by lazyFragment {
        FragmentPlaceModifiersBinding.inflate(layoutInflater, viewBinding.filterView, true)
    }

    private val viewModel: PlaceListViewModel by createViewModelLazy(
        PlaceListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_places).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )
    private val categoryViewModel: CategoryListViewModel by createViewModelLazy(
        CategoryListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_places).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.recyclerView.initialize(PlaceViewHolderManager(), LinearLayoutManager(requireContext()))
        viewBinding.recyclerView.onRowClickedListener { place ->
            findNavController().navigate(R.id.feature_place_detail, Bundle().putItemId(place.id))
        }
        viewModel.stateData.observeStateSkipNull(viewLifecycleOwner) { state ->
            viewBinding.recyclerView.submitList(state.places.toMutableList())
            viewBinding.emptyList.visibilityBoolean = state.places.isEmpty()
        }
        viewBinding.fab.onClick { viewBinding.filterView.toggle() }
        with(viewBinding.bottomAppBar) {
            SearchViewFacade(menu.findItem(R.id.app_bar_search).actionView as SearchView, viewModel::onQuery)
                .prepareSearchViewColor()
            prepareColor()
        }
        if (modifiersBinding.categoriesLayout.adapter == null) {
            viewModel.loadPlaces(emptyList())
            prepareModifiers()
        }
    }

    private fun prepareModifiers() = with(modifiersBinding) {
        lifecycleScope.launch { showCategories() }
        modifiersConfirm.onClick {
            val categories = categoriesLayout.checkedCategories.map { it.id }
            viewModel.loadPlaces(
                if (categories.isEmpty()) emptyList() else listOf(ItemModifier.Categories(categories)),
                descending = placeModifiersSortLayout.checkedIndex == 1
            )
            viewBinding.filterView.isExpanded = false
        }
        placeModifiersClearButton.onClick {
            lifecycleScope.launch { showCategories() }
            placeModifiersSortLayout.check(0)
            viewModel.loadPlaces(emptyList(), descending = false)
            viewBinding.filterView.isExpanded = false
        }
    }

    private suspend fun showCategories() {
        modifiersBinding.categoriesLayout.setCategories(
            categoryViewModel.getSingleCategoryCategories(CategoryType.PLACE), checkable = true
        ) {}
    }
}
