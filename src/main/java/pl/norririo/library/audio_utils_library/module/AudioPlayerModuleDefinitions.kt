/*
 * Fills a Koin module with the audio player's objects: one shared PlayerControllers, and a
 * PlayerViewModel built per view-model request, each delegated to its definition object.
 */
package pl.norririo.library.audio_utils_library.module

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object AudioPlayerModuleDefinitions : Function1<Module, Unit> {
    override fun invoke(koinModule: Module) {
        koinModule.run {
            single { PlayerControllersDefinition.invoke(this, it) }
            viewModel { PlayerViewModelDefinition.invoke(this, it) }
        }
    }
}
