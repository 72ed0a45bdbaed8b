/*
 * Builds a new PlayerControllers and ignores both the scope and the parameters; because the module
 * registers it as single, all consumers share one instance.
 */
package pl.norririo.library.audio_utils_library.module

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import pl.norririo.library.audio_utils_library.viewModel.PlayerControllers

internal object PlayerControllersDefinition : Function2<Scope, DefinitionParameters, PlayerControllers> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): PlayerControllers = PlayerControllers()
}
