/*
 * Commands for an audio player: PLAY, PAUSE and STOP carry no data, FORWARD and REWIND carry a
 * duration, and SEEK_TO carries a percent.
 */
package pl.norririo.library.audio_utils_library

import kotlin.time.Duration

sealed class MediaAction {
    object PLAY: MediaAction()
    object PAUSE: MediaAction()
    object STOP: MediaAction()
    class FORWARD(val duration: Duration): MediaAction()
    class REWIND(val duration: Duration): MediaAction()
    class SEEK_TO(val percent: Int) : MediaAction()
}
