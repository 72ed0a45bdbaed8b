package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.favourites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.visibilityBoolean
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.componentFavourites.model.FavouritesViewModel
import pl.norririo.treespot.componentFavourites.model.FavouritesViewState
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideUi.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.treespot.guideUi.trip.recommended.ThumbnailTripViewHolderManager
import pl.norririo.treespot.wolinskiParkNarodowy.R
import pl.norririo.treespot.wolinskiParkNarodowy.databinding.FragmentFavouritesBinding

/** The favourite places and trips, a tab each; a row opens its detail, the map icon the map. */
class FavouritesFragment : Fragment() {

    private val viewBinding by lazyFragment { FragmentFavouritesBinding.inflate(layoutInflater) }
    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    private val viewModel: FavouritesViewModel by createViewModelLazy(
        FavouritesViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_favourites).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        viewBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            favouritesPlaceList.initialize(PlaceViewHolderManager(), LinearLayoutManager(requireContext()))
            favouritesPlaceList.onRowClickedListener {
                findNavController().navigate(R.id.feature_place_detail, Bundle().putItemId(it.id))
            }
            favouritesTripList.initialize(ThumbnailTripViewHolderManager(), GridLayoutManager(requireContext(), 2))
            favouritesTripList.onRowClickedListener { appNavigationProvider.appNavigation.openTripDetail(it.id) }
            mapIcon.onClick { appNavigationProvider.appNavigation.openMap() }
            tabLayout.clearOnTabSelectedListeners()
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) = render(viewModel.stateData.value!!)
                override fun onTabUnselected(tab: TabLayout.Tab) = Unit
                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            })
            bottomAppBar.prepareColor()
        }
        viewModel.stateData.observe(viewLifecycleOwner, ::render)
        viewModel.loadFavourites()
    }

    /** The list of the selected tab, or the empty message when it has no items. */
    private fun render(state: FavouritesViewState) = with(viewBinding) {
        val places = tabLayout.selectedTabPosition == 0
        favouritesPlaceList.submitList(state.places.toMutableList())
        favouritesTripList.submitList(state.trips.toMutableList())
        favouritesPlaceList.visibilityBoolean = places
        favouritesTripList.visibilityBoolean = !places
        favouritesProgress.visibilityBoolean = state.showLoading
        val empty = !state.showLoading && (if (places) state.places else state.trips).isEmpty()
        favEmptyImage.visibilityBoolean = empty
        favEmptyMessage.visibilityBoolean = empty
    }
}
