/*
 * Koin definition that builds FavouritesViewModel by resolving its repositories from the given
 * scope.
 */
package pl.norririo.treespot.componentFavourites

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.componentFavourites.model.FavouritesViewModel

internal object FavouritesViewModelFactory : (Scope, DefinitionParameters) -> FavouritesViewModel {

    /**
     * The definition parameters are not read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FavouritesViewModel {
        return FavouritesViewModel(
            scope.get<AppPlaceRepository>(),
            scope.get<AppTripRepository>(),
            scope.get()
        )
    }
}
