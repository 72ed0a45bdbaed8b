package pl.norririo.library.audio_utils_library.viewModel

import pl.norririo.library.audio_utils_library.repository.AudioController

/**
 * A controller from PlayerControllers.get: New when this call created it, Old when it was shared
 * with an earlier holder of the same Audio.
 */
sealed class AudioControllerBox(val audioController: AudioController) {
    class New(audioController: AudioController) : AudioControllerBox(audioController)
    class Old(audioController: AudioController) : AudioControllerBox(audioController)
}
