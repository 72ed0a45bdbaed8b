package pl.norririo.treespot.commonAudio

import pl.norririo.library.audio_utils_library.Audio

object AudioFileLoader {
    /** The guide's sounds are streamed from their url. */
    fun loadAudio(url: String): Audio = Audio.Url(url)
}
