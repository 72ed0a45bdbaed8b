package pl.norririo.library.audio_utils_library.module

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The public Koin entry of the audio player: a shared PlayerControllers and PlayerViewModel.
 */
object AudioPlayerModule {
    operator fun invoke(): Module = module { AudioPlayerModuleDefinitions(this) }
}
