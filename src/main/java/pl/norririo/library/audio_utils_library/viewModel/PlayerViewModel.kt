/*
 * Drives one ExoPlayer for one Audio and keeps its AudioController in step with it. load gets a
 * shared controller from PlayerControllers. The view model that creates the controller also
 * observes its action stream and turns each MediaAction into a player call. Every load attaches a
 * player listener that feeds state back through setMediaInfo. The view model is its own
 * LifecycleOwner and stays STARTED from construction until onCleared, so those observations last
 * as long as it does. onCleared hands the Audio back to PlayerControllers and releases the player.
 */
package pl.norririo.library.audio_utils_library.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.library.audio_utils_library.Audio
import pl.norririo.library.audio_utils_library.MediaAction
import pl.norririo.library.audio_utils_library.MediaInfo
import pl.norririo.library.audio_utils_library.repository.AudioController
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull

class PlayerViewModel(
    application: Application,
    private val playerControllers: PlayerControllers
) : AndroidViewModel(application), LifecycleOwner {
    private val lifeRegistry = LifecycleRegistry(this)

    override val lifecycle: LifecycleRegistry
        get() = lifeRegistry

    private val player = SimpleExoPlayer.Builder(application).build()

    /**
     * Holds the controller from the most recent load and stays null until load runs.
     */
    var audioController: AudioController? = null
        private set

    private var audio: Audio? = null
    private var timeLineJob: Job? = null

    private val currentTime get() = player.currentPosition.milliseconds
    private val totalTime get() = player.duration.milliseconds


    /**
     * Moving straight to STARTED makes LiveData observers registered with this owner active at
     * once.
     */
    init {
        lifeRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifeRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    fun load(audio: Audio): AudioController {
        val audioControllerBox = playerControllers.get(audio)
        val audioController = audioControllerBox.audioController
        // Both branches set the media source, listen for state changes and prepare. Only the New
        // branch also subscribes to the controller's actions, so commands are carried out by the
        // view model that created the controller.
        if (audioControllerBox is AudioControllerBox.New)
            doIfNew(audio, audioController)
        else if (audioControllerBox is AudioControllerBox.Old) {
            try {
                val mediaSource = audio.getMediaSource(getApplication())
                player.setMediaSource(mediaSource)
            } catch (e: Throwable) {
                audioController.setMediaInfo(MediaInfo.Error(e))
            }
            player.addAnalyticsListener(object : AnalyticsListener {
                override fun onPlayWhenReadyChanged(
                    eventTime: AnalyticsListener.EventTime,
                    playWhenReady: Boolean,
                    reason: Int
                ) {
                    super.onPlayWhenReadyChanged(eventTime, playWhenReady, reason)
                    updateState(audioController)
                }

                override fun onPlaybackStateChanged(
                    eventTime: AnalyticsListener.EventTime,
                    state: Int
                ) {
                    super.onPlaybackStateChanged(eventTime, state)
                    updateState(audioController)
                }
            })
            player.prepare()
        }
        this.audio = audio
        this.audioController = audioController
        return audioController
    }

    private fun doIfNew(
        audio: Audio,
        audioController: AudioController
    ) {
        try {
            val mediaSource = audio.getMediaSource(getApplication())
            player.setMediaSource(mediaSource)
        } catch (e: Throwable) {
            audioController.setMediaInfo(MediaInfo.Error(e))
        }
        audioController.observeActions.observeSkipNull(this) { action ->
            when (action) {
                is MediaAction.FORWARD -> seekForward(action.duration)
                MediaAction.PAUSE -> pause()
                MediaAction.PLAY -> play()
                is MediaAction.REWIND -> seekBackward(action.duration)
                MediaAction.STOP -> stop()
                is MediaAction.SEEK_TO -> seekTo(action.percent)
            }
        }
        player.addAnalyticsListener(object : AnalyticsListener {
            override fun onPlayWhenReadyChanged(
                eventTime: AnalyticsListener.EventTime,
                playWhenReady: Boolean,
                reason: Int
            ) {
                super.onPlayWhenReadyChanged(eventTime, playWhenReady, reason)
                updateState(audioController)
            }

            override fun onPlaybackStateChanged(
                eventTime: AnalyticsListener.EventTime,
                state: Int
            ) {
                super.onPlaybackStateChanged(eventTime, state)
                updateState(audioController)
            }
        })
        player.prepare()
    }

    /**
     * Maps player state to MediaInfo. Playing and ready starts a ticker, wanting to play while
     * ended or idle reports Stopped and rewinds, and anything else reports a Paused snapshot.
     */
    private fun updateState(audioController: AudioController) {
        val playbackState = player.playbackState
        if (player.playWhenReady && playbackState == Player.STATE_READY) {
            // Cancelling first keeps at most one ticker running, since these callbacks fire
            // repeatedly.
            timeLineJob?.cancel()
            timeLineJob = GlobalScope.launch(Dispatchers.IO) {
                while (true) {
                    // Positions are read and posted on Main once per second, and the loop ends
                    // only when the job is cancelled.
                    withContext(Dispatchers.Main) {
                        audioController.setMediaInfo(
                            MediaInfo.Playing(
                                currentTime = currentTime,
                                totalTime = totalTime,
                                fraction = null
                            )
                        )
                    }
                    delay(1000)
                }
            }
        } else if (player.playWhenReady && ((playbackState == Player.STATE_ENDED) || (playbackState == Player.STATE_IDLE))) {
            timeLineJob?.cancel()
            audioController.setMediaInfo(MediaInfo.Stopped)
            // This rewinds to the start so that a later play begins from zero.
            stop()
        } else {
            timeLineJob?.cancel()
            audioController.setMediaInfo(
                MediaInfo.Paused(
                    currentTime = currentTime,
                    totalTime = totalTime,
                    fraction = null
                )
            )
        }
    }

    fun play() {
        // prepare is needed because stop() leaves the player idle.
        player.prepare()
        player.play()
    }

    fun pause() {
        player.pause()
    }

    fun stop() {
        player.seekTo(0)
        player.stop()
    }

    fun seekForward(duration: Duration = 5.seconds) {
        // With the default step, a position of 12 s seeks to 17000 ms.
        player.seekTo((currentTime + duration).inWholeMilliseconds)
    }

    fun seekBackward(duration: Duration = 5.seconds) {
        player.seekTo((currentTime - duration).inWholeMilliseconds)
    }

    fun seekTo(percent: Int) {
        // Dividing by 100.0 keeps the fraction in floating point. For example, 25 percent of a
        // 200000 ms track seeks to 50000 ms, where integer division would give 0.
        player.seekTo((totalTime.inWholeMilliseconds * (percent / 100.0)).toLong())
    }


    override fun onCleared() {
        // Destroying the lifecycle first detaches the action observer before the player is stopped
        // and released.
        lifeRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        stop()
        timeLineJob?.cancel()
        // This gives up this holder's share, and the controller is stopped only if no other holder
        // remains.
        audio?.let { playerControllers.release(it) }
        player.release()
        super.onCleared()
    }
}
