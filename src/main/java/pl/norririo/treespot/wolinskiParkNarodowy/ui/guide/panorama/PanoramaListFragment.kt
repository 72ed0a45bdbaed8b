/*
 * Shows a searchable list of panorama places and opens a detail screen when a row is tapped. When
 * the view state is restored, it starts location caching, observes the shared view model's state
 * and asks it to load panoramas. It also sets up the list, the bottom app bar search and drawer
 * button, and the window insets. Each state the view model emits replaces the list contents and
 * shows or hides the empty-list view. Search queries go back to the view model, whose new state
 * comes through the same observer.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.panorama

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.mvvm.architecture.liveData.state.observeStateSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.SearchViewFacade
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideModel.place.list.PlaceListViewModel
import pl.norririo.treespot.guideModel.place.list.PlaceListViewState
import pl.norririo.treespot.guideUi.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader
import pl.norririo.treespot.wolinskiParkNarodowy.R
import pl.norririo.treespot.wolinskiParkNarodowy.databinding.FragmentPanoramaListBinding

class PanoramaListFragment : Fragment() {

    private val viewBinding: FragmentPanoramaListBinding by lazyFragment {
        FragmentPanoramaListBinding.inflate(layoutInflater)
    }

    // Scoped to the panoramas navigation graph so the list state is shared within it
    private val viewModel: PlaceListViewModel by createViewModelLazy(
        viewModelClass = PlaceListViewModel::class,
        storeProducer = { findNavController().getViewModelStoreOwner(R.id.feature_panoramas).viewModelStore },
        factoryProducer = { KoinViewModelFactory(null, null) }
    )

    /**
     * The super call's result is ignored; the returned view is always the binding's root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        LocationCacheLoader.loadIfNotCached()
        // The observer is attached before loadPanoramas, so the state from that load reaches
        // renderViewState; null states are skipped. Because it is tied to viewLifecycleOwner, the
        // observation ends when the view is destroyed.
        viewModel.stateData.observeStateSkipNull(viewLifecycleOwner) { viewState: PlaceListViewState ->
            renderViewState(viewState)
        }
        // This runs on every view-state restore, so coming back to this screen asks the view model
        // to load again.
        viewModel.loadPanoramas()
        viewBinding.recyclerView.also {
            it.initialize(
                viewHolderManager = PlaceViewHolderManager(),
                layoutManager = LinearLayoutManager(requireContext())
            )
            it.onRowClickedListener { place ->
                findNavController().navigate(R.id.action_panoramaListFragment_to_feature_panorama_detail, Bundle().putItemId(place.id))
            }
            // Registration follows initialize so an adapter can exist; the ?. call registers
            // nothing when the adapter is null.
            it.adapter?.registerAdapterDataObserver(ScrollToTopAfterSubmitDataObserver(it))
        }
        prepareBottomAppBar()
        // The top system inset becomes a top margin so the content sits below the status bar. The
        // insets are returned unconsumed.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = insets.systemWindowInsetTop }
            insets
        }
    }

    private fun prepareBottomAppBar() = with(viewBinding.bottomAppBar) {
        (menu.findItem(R.id.app_bar_search).actionView as SearchView).let {
            SearchViewFacade(it) { query: String -> viewModel.onQuery(query) }.prepareSearchViewColor()
        }
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (this@PanoramaListFragment.context as? DrawerMenuView)?.openMenu()
        }
        this.prepareColor()
    }

    private fun renderViewState(viewState: PlaceListViewState) {
        // For example, zero places shows emptyList, while three places fill the list and hide it.
        val places: MutableList<AppPlace> = viewState.places.toMutableList()
        viewBinding.recyclerView.submitList(places)
        if (places.isEmpty()) {
            viewBinding.emptyList.showView()
        } else {
            viewBinding.emptyList.hideView()
        }
    }
}
