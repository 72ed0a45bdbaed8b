/*
 * Backs the home screen with three separate pieces of state: a search-open flag, a one-shot
 * panorama event and a text search. On construction it posts false to the flag and launches load.
 * load queries places through sqlBuilder, picks the configured home place and its first panorama,
 * and posts either PanoramaLoaded or PanoramaFailure through postEvent. getResult goes straight to
 * the SearchEngine on each call, and the flag changes only through changeSearchState.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.home

import android.graphics.drawable.Drawable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.launch

import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository

class HomeViewModel(
    private val searchEngine: SearchEngine,
    private val placeRepository: AppPlaceRepository,
    private val itemMultimediaRepository: ItemMultimediaRepository,
) : BaseCoroutineViewModel() {

    private val mutableSearchStateData = MutableLiveData<Boolean>()
    val searchStateData: LiveData<Boolean> = mutableSearchStateData

    private val mutablePanoramaEvent = MutableLiveData<LifecycledObject<HomePanoramaViewEffect>>()
    val panoramaEvent: LiveData<LifecycledObject<HomePanoramaViewEffect>> = mutablePanoramaEvent

    /**
     * Built once and reused by every load. It keeps only items whose type equals
     * CategoryType.PLACE, and load passes it to the handler through a supplier lambda.
     */
    private val sqlBuilder = ItemSqlBuilder()
        .filterByType { FilterOption.EQ(it, CategoryType.PLACE) }
        .withSimple()
        .withPostalCode()
        .withCity()

    init {
        // Seeds the flag so observers get a value at once; changeSearchState also reads a
        // still-missing value as false.
        mutableSearchStateData.postValue(false)
        launch { load() }
    }


    /**
     * Failure is posted whenever the chain yields null. That happens when no place's raw id equals
     * AppConstants.panoramaHomeId, or when the matching place has no Panorama entry, because the
     * inner null passes out of the outer let to the elvis. Only the first matching place and its
     * first panorama are used.
     */
    private suspend fun load() {
        // The handler gets the builder here and a single WithMultimedia(PANORAMA) modifier through
        // handle. The lambda runs whatever RawSql it receives against the place repository.
        SqlItemModifierHandler({ sqlBuilder }) { sql: RawSql ->
            placeRepository.getPlaces(sql)
                .firstOrNull { it.place.id.rawValue == AppConstants.panoramaHomeId }
                ?.let { place ->
                    itemMultimediaRepository
                        .get(place.id)
                        .asSequence()
                        .filterIsInstance<ItemMultimedia.ScaledPhoto.Panorama>()
                        .firstOrNull()
                        ?.let { panorama ->
                            val photo = panorama.get(size = ImageSize.XXXLARGE)
                            // The photo is requested at ImageSize.XXXLARGE, and panoramaContent,
                            // which may be null, is passed on unchanged.
                            mutablePanoramaEvent.postEvent(
                                HomePanoramaViewEffect.PanoramaLoaded(
                                    photo,
                                    panorama.panoramaContent
                                )
                            )
                        }

                } ?: mutablePanoramaEvent.postEvent(HomePanoramaViewEffect.PanoramaFailure)
        }.handle(
            listOf(
                ItemModifier.WithMultimedia(MultimediaType.PANORAMA)
            )
        )
    }

    /**
     * Flips the flag and reads a missing value as false. postValue applies later on the main
     * thread, so two calls in quick succession can both read the same old value.
     */
    fun changeSearchState() {
        mutableSearchStateData.postValue(
            !(searchStateData.value ?: false)
        )
    }

    var cachedDrawable: Drawable? = null

    /**
     * An empty clause returns an empty list without touching the engine; whitespace-only text is
     * not empty and is queried.
     */
    suspend fun getResult(clause: String): List<SearchResult> =
        if (clause.isEmpty()) emptyList() else searchEngine.query(clause)
}
