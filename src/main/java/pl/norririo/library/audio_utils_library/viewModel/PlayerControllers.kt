/*
 * Shares one AudioController per Audio key and counts how many holders got it. The controller is
 * stopped and dropped only when the last holder releases it.
 */
package pl.norririo.library.audio_utils_library.viewModel

import pl.norririo.library.audio_utils_library.Audio
import pl.norririo.library.audio_utils_library.repository.AndroidAudioController
import pl.norririo.library.audio_utils_library.repository.AudioController

class PlayerControllers {
    lateinit var current: AudioController
    private val controllers = hashMapOf<Audio, AudioController>()
    private val activeControllers = hashMapOf<Audio, Int>()

    /**
     * Each new controller gets this as its play callback, so playing one controller pauses every
     * other stored controller.
     */
    private fun stopOtherControllers(controllerRepository: AndroidAudioController) {
        controllers.filter { it.value != controllerRepository }
            .forEach { it.value.pause() }
    }

    /**
     * A known key gets its count incremented and returns Old, and an unknown key returns New. Only
     * the New path sets current, so reading current before any New throws.
     */
    fun get(audio: Audio): AudioControllerBox {
        return controllers[audio]?.let { controller ->
            activeControllers[audio] = (activeControllers[audio] ?: 0) + 1
            AudioControllerBox.Old(controller)
        } ?: run {
            val controller = AndroidAudioController(::stopOtherControllers)
            controllers[audio] = controller
            activeControllers[audio] = 1
            current = controller
            AudioControllerBox.New(controller)
        }
    }

    fun release(audio: Audio) {
        val active = activeControllers[audio] ?: 0
        // Two get calls give a count of 2. The first release leaves 1, and the second stops and
        // removes the controller. An unknown key reads as 0 and only runs removals that do
        // nothing.
        if (active > 1) {
            activeControllers[audio] = active - 1
        } else {
            controllers[audio]?.stop()
            controllers.remove(audio)
            activeControllers.remove(audio)
        }
    }
}
