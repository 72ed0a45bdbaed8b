/*
 * Connects callers and a player through two LiveData streams. setMediaInfo publishes playback
 * state outward, while play, pause, stop and the seek methods publish MediaAction commands for an
 * observer to carry out. Every write uses postValue, so values arrive later on the main thread,
 * and if two posts happen before that dispatch only the last one is delivered.
 */
package pl.norririo.library.audio_utils_library.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.time.Duration
import pl.norririo.library.audio_utils_library.MediaAction
import pl.norririo.library.audio_utils_library.MediaInfo

@Suppress("FunctionName")
internal class AndroidAudioController(
    private val onPlayInvoked: (AndroidAudioController) -> Unit
) : AudioController {

    private val mutableMediaInfoData = MutableLiveData<MediaInfo>()
    override val mediaInfo: LiveData<MediaInfo> = mutableMediaInfoData

    private val mutableObserveActionsData = MutableLiveData<MediaAction>()
    override val observeActions: LiveData<MediaAction> = mutableObserveActionsData

    /**
     * This reads the latest delivered value, so it can lag behind a setMediaInfo call whose post
     * is still pending.
     */
    override val isPlaying: Boolean get() = mediaInfo.value is MediaInfo.Playing

    override fun setMediaInfo(mediaInfo: MediaInfo) {
        mutableMediaInfoData.postValue(mediaInfo)
    }

    override fun play() {
        // The callback runs before PLAY is posted, so its owner can ask the other controllers to
        // pause first.
        onPlayInvoked(this)
        mutableObserveActionsData.postValue(MediaAction.PLAY)
    }

    override fun pause() {
        mutableObserveActionsData.postValue(MediaAction.PAUSE)
    }

    override fun stop() {
        mutableObserveActionsData.postValue(MediaAction.STOP)
    }

    override fun seekForward(duration: Duration) {
        mutableObserveActionsData.postValue(MediaAction.FORWARD(duration))
    }

    override fun seekBackward(duration: Duration) {
        mutableObserveActionsData.postValue(MediaAction.REWIND(duration))
    }

    override fun seekTo(percent: Int) {
        mutableObserveActionsData.postValue(MediaAction.SEEK_TO(percent))
    }
}
