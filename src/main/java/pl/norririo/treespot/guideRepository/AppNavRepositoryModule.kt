/*
 * Declares the Koin bindings for the guide repositories and the search engine. Each is a single,
 * created on first request and shared after that. Constructors that take get() are filled from
 * other loaded bindings, resolved by parameter type.
 */
package pl.norririo.treespot.guideRepository

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.treespot.guideCommon.article.repository.ArticleDetailRepository
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.search.GuideSearchEngine
import pl.norririo.treespot.guideCommon.settings.SettingsRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideCommon.type.GuideTypeRepository
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/** The repositories of the guide database, and the search over it. */
object AppNavRepositoryModule {

    private val module: Module =
        module {
            single { PlaceRepository() }
            single { PlaceDetailRepository(get(), get()) }
            single { TripRepository() }
            // FavouritesRepository is built here rather than resolved, so androidContext must have
            // been registered when Koin started.
            single { TripDetailRepository(get(), get(), get(), FavouritesRepository(androidContext())) }
            single { ArticleRepository() }
            single { ArticleDetailRepository(get()) }
            single { CategoryRepository() }
            single { ItemMultimediaRepository() }
            single { ParameterRepository() }
            single { GuideTypeRepository() }
            single { SettingsRepository() }
            // This is bound under the SearchEngine interface only, so callers must request
            // SearchEngine rather than GuideSearchEngine.
            single<SearchEngine> { GuideSearchEngine() }
        }

    /**
     * Lets callers write AppNavRepositoryModule() and get the same module instance each time.
     */
    operator fun invoke(): Module = module
}
