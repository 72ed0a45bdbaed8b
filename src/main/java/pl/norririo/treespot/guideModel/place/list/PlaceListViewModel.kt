/*
 * Holds the place list screen's state. loadPlaces queries place-type items narrowed by the given
 * modifiers and caches them. publish builds the shown list from that cache, the current text query
 * and the sort direction. Query changes reuse the cached places, so only loadPlaces reads the
 * repository, and each publish posts a fresh BoxedValue that is not silent.
 */
package pl.norririo.treespot.guideModel.place.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.liveData.state.BoxedValue
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler

class PlaceListViewModel(
    private val placeRepository: AppPlaceRepository,
) : BaseCoroutineViewModel() {

    /**
     * Holds the last query result, unfiltered, and stays empty until the first load completes.
     */
    private var loadedPlaces: List<AppPlace> = emptyList()
    private var query = ""
    private var descending = false

    private val mutableStateData = MutableLiveData<BoxedValue<PlaceListViewState>>()
    val stateData: LiveData<BoxedValue<PlaceListViewState>> = mutableStateData

    /** Loads the places that have a panorama, keeping the current query. */
    fun loadPanoramas() = loadPlaces(listOf(ItemModifier.WithMultimedia(MultimediaType.PANORAMA)))

    /** Loads the places that every one of [modifiers] selects, keeping the current query, by name from Z to A when [descending]. */
    fun loadPlaces(modifiers: List<ItemModifier>, descending: Boolean = this.descending) {
        // Stored before the coroutine starts, so a later call that omits descending keeps this
        // direction.
        this.descending = descending
        launch {
            loadedPlaces = SqlItemModifierHandler({
                ItemSqlBuilder()
                    .filterByType { FilterOption.EQ(it, CategoryType.PLACE) }
                    .withAll()
            }) { sql -> placeRepository.getPlaces(sql) }
                .handle(modifiers)
            publish()
        }
    }

    /** Keeps the loaded places whose name contains [query], ignoring case; empty keeps all. */
    fun onQuery(query: String) {
        // The query is trimmed, so a query of only spaces matches every name, because contains
        // with an empty string is true.
        this.query = query.trim()
        publish()
    }

    private fun publish() {
        // Names are sorted A to Z, then reversed for descending. sortedBy compares
        // case-sensitively, so Oak, ash and Birch sort as Birch, Oak, ash, with uppercase first.
        val places = loadedPlaces.filter { it.name.contains(query, ignoreCase = true) }.sortedBy { it.name }
            .let { if (descending) it.reversed() else it }
        mutableStateData.value = BoxedValue(PlaceListViewState(places), isSilent = false)
    }
}
