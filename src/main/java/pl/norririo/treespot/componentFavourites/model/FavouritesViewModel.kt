/*
 * Loads the favourite places and trips for the favourites screen. loadFavourites first sets the
 * loading flag, then in a coroutine reads the stored favourite ids, fetches every place and every
 * trip with SQL filtered by type, and keeps those whose id is stored. The result replaces the
 * whole state, which also clears the loading flag.
 */
package pl.norririo.treespot.componentFavourites.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/** The places and trips the user marked as favourite. */
class FavouritesViewModel(
    private val placeRepository: AppPlaceRepository,
    private val tripRepository: AppTripRepository,
    private val favouritesRepository: FavouritesRepository
) : BaseCoroutineViewModel() {

    /**
     * Starts with the default state, so the value is never null for the !! below.
     */
    private val mutableStateData = MutableLiveData(FavouritesViewState())
    val stateData: LiveData<FavouritesViewState> = mutableStateData

    /** Reads the favourites anew, so changes made on other screens show up. */
    fun loadFavourites() {
        mutableStateData.value = mutableStateData.value!!.copy(showLoading = true)
        launch {
            // Turned into a set so each id check below is a hash lookup rather than a scan of the
            // list.
            val ids = withContext(DispatcherProvider.IO) { favouritesRepository.getFavourites() }.toSet()
            val places = placeRepository.getPlaces(itemsOf(CategoryType.PLACE)).filter { it.id in ids }
            val trips = tripRepository.getTrips(itemsOf(CategoryType.TRIP)).filter { it.id in ids }
            mutableStateData.value = FavouritesViewState(places, trips, showLoading = false)
        }
    }

    /**
     * Builds SQL that selects the items of the given type; the favourites filter is then applied
     * in memory.
     */
    private fun itemsOf(type: CategoryType) =
        ItemSqlBuilder().withAll().filterByType { FilterOption.EQ(it, type) }.buildSql()
}
