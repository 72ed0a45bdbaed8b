/*
 * Sets the contract between a playback engine and its callers: mediaInfo carries state out,
 * observeActions carries commands in, and the seek methods step five seconds unless given another
 * duration.
 */
package pl.norririo.library.audio_utils_library.repository

import androidx.lifecycle.LiveData
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import pl.norririo.library.audio_utils_library.MediaAction
import pl.norririo.library.audio_utils_library.MediaInfo

interface AudioController {
    val mediaInfo: LiveData<MediaInfo>
    fun setMediaInfo(mediaInfo: MediaInfo)

    val observeActions: LiveData<MediaAction>
    fun play()
    fun pause()
    fun stop()
    fun seekForward(duration: Duration = 5.seconds)
    fun seekBackward(duration: Duration = 5.seconds)
    fun seekTo(percent: Int)
    val isPlaying: Boolean
}
