/*
 * Builds the PlayerViewModel from the Android application that Koin holds and from the
 * PlayerControllers resolved from the same scope; the parameters are not used.
 */
package pl.norririo.library.audio_utils_library.module

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import pl.norririo.library.audio_utils_library.viewModel.PlayerViewModel

internal object PlayerViewModelDefinition : Function2<Scope, DefinitionParameters, PlayerViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PlayerViewModel =
        PlayerViewModel(
            scope.androidApplication(),
            playerControllers = scope.get()
        )
}
