/*
 * States an audio player reports: Playing and Paused carry the current position, the total length
 * and an optional fraction, and Error wraps the thrown cause.
 */
package pl.norririo.library.audio_utils_library

import kotlin.time.Duration

sealed class MediaInfo {
    object Stopped : MediaInfo()
    class Playing(val currentTime: Duration, val totalTime: Duration, val fraction: Double?) : MediaInfo()
    class Paused(val currentTime: Duration, val totalTime: Duration, val fraction: Double?) : MediaInfo()
    object Finished : MediaInfo()
    class Error(val t: Throwable) : MediaInfo()
}
