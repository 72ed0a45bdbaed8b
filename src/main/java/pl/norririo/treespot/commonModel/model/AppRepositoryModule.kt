/*
 * Registers six singleton app-level repositories in a Koin module, each wrapping the matching
 * guideCommon repository resolved from the same container. The module is built once and handed out
 * by invoking the object, so it must be loaded together with a module that defines the guideCommon
 * repositories.
 */
package pl.norririo.treespot.commonModel.model

import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleDetailRepository
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleDetailRepositoryImpl
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepositoryImpl
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceDetailRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceDetailRepositoryImpl
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepositoryImpl
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripDetailRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripDetailRepositoryImpl
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepositoryImpl
import pl.norririo.treespot.guideCommon.article.repository.ArticleDetailRepository
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

object AppRepositoryModule {

    /**
     * Built once, when the object is first accessed; every invoke returns this same Module
     * instance.
     */
    private val module: Module =
        module {
            // The get call resolves the wrapped repository only when this singleton is first
            // requested, so a missing PlaceRepository definition fails then, not at startup. The
            // bind lets callers also resolve the instance by its interface.
            single { AppPlaceRepositoryImpl(get<PlaceRepository>()) } bind AppPlaceRepository::class
            single { AppArticleRepositoryImpl(get<ArticleRepository>()) } bind AppArticleRepository::class
            single { AppTripRepositoryImpl(get<TripRepository>()) } bind AppTripRepository::class
            single {
                AppArticleDetailRepositoryImpl(get<ArticleDetailRepository>())
            } bind AppArticleDetailRepository::class
            single { AppPlaceDetailRepositoryImpl(get<PlaceDetailRepository>()) } bind AppPlaceDetailRepository::class
            single { AppTripDetailRepositoryImpl(get<TripDetailRepository>()) } bind AppTripDetailRepository::class
        }

    /**
     * Lets callers write AppRepositoryModule() in a list of modules instead of reaching the
     * private field.
     */
    operator fun invoke(): Module = module

}
