package pl.norririo.treespot.componentFavourites

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

/** The favourites screen's view model and the favourites kept on the device. */
object FavouritesModule {

    private val module: Module =
        module {
            single { FavouritesRepository(androidContext()) }
            viewModel(definition = FavouritesViewModelFactory)
        }

    operator fun invoke(): Module = module
}
