package pl.norririo.treespot.wolinskiParkNarodowy

import org.koin.android.ext.koin.androidApplication
import com.github.coneys.coroutinePermission.CoroutinePermissions
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.treespot.componentCategories.screen.CategoryListViewModel
import pl.norririo.treespot.guideModel.article.detail.ArticleDetailViewModel
import pl.norririo.treespot.guideModel.article.list.ArticleListViewModel
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewModel
import pl.norririo.treespot.guideModel.place.list.PlaceListViewModel
import pl.norririo.treespot.guideModel.trip.detail.TripDetailFeatureViewModel
import pl.norririo.treespot.guideModel.trip.detail.content.TripContentViewModel
import pl.norririo.treespot.guideModel.trip.detail.map.TripMapViewModel
import pl.norririo.treespot.wolinskiParkNarodowy.push.dialog.OpenPushViewModel
import pl.norririo.treespot.wolinskiParkNarodowy.ui.home.HomeViewModel
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** What only the app's own screens need: the guide server's Retrofit and the models of home, push and the guide screens. */
object AppModule {
    operator fun invoke(): Module = module {
        single {
            Retrofit.Builder()
                .baseUrl(Core.serverUrl(TreespotApplication.baseUrl))
                .addConverterFactory(MoshiConverterFactory.create())
                .build()
        }
        viewModel { HomeViewModel(get(), get(), get()) }
        viewModel { OpenPushViewModel(get(), get()) }
        viewModel { PlaceListViewModel(get()) }
        viewModel { PlaceDetailViewModel(get(), get()) }
        viewModel { ArticleDetailViewModel(get()) }
        viewModel { UserLocationViewModel(androidApplication()) }
        viewModel { CategoryListViewModel(get()) }
        viewModel { ArticleListViewModel(get()) }
        viewModel { TripDetailFeatureViewModel(get(), get()) }
        viewModel { TripMapViewModel() }
        viewModel { TripContentViewModel(CoroutinePermissions.getInstance()) }
    }
}
