/*
 * Runs a foreground service that applies notification button presses to a shared audio controller
 * and mirrors the playback state back into that notification. The companion's startService
 * launches the service only while its static flag says it is not running. onStartCommand either
 * toggles or seeks the controller, or, on the first start without a known action, posts the
 * notification and begins observing media info. Playing and paused updates refresh the
 * notification's time text and button, a stopped state ends the service, and onDestroy clears the
 * flag.
 */
package pl.norririo.treespot.commonAudio

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import org.koin.android.ext.android.inject
import pl.norririo.library.audio_utils_library.MediaInfo
import pl.norririo.library.audio_utils_library.repository.AudioController
import pl.norririo.library.audio_utils_library.viewModel.PlayerControllers
import pl.norririo.library.units.duration.toStringColon

class AudioPlayerService : LifecycleService() {

    /**
     * Ensures the notification is built and the observer registered only once per instance, on the
     * first start request whose action matches none of the known ones.
     */
    private var isInitialized = false

    companion object {
        /**
         * Shared across instances and set right after the start intent is sent, so a repeated
         * startService call before onStartCommand runs sends no second intent.
         */
        private var isRunning = false

        fun startService(context: Context) {
            if (!isRunning) {
                ContextCompat.startForegroundService(
                    context,
                    Intent(context, AudioPlayerService::class.java)
                )
                isRunning = true
            }
        }

        fun stopService(context: Context) {
            context.stopService(Intent(context, AudioPlayerService::class.java))
        }
    }

    private val playerControllers by inject<PlayerControllers>()
    /**
     * Read once when the service is constructed, so this instance keeps whatever controller
     * current returned at that moment.
     */
    private val audioController: AudioController = playerControllers.current

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // A null intent or a missing extra gives an empty action, which falls through to the else
        // branch.
        val action = intent?.extras?.getString(AudioPlayerNotification.audioAction, "").orEmpty()
        when (action) {
            AudioPlayerNotification.actionPlay -> {
                // The play action works as a toggle, so pressing it during playback pauses.
                if (audioController.isPlaying) {
                    audioController.pause()
                } else {
                    audioController.play()
                }
            }
            AudioPlayerNotification.actionForward -> audioController.seekForward()
            AudioPlayerNotification.actionRewind -> audioController.seekBackward()
            // Any other start request brings the service to the foreground once
            else -> if (!isInitialized) {
                initService()
                isInitialized = true
            }
        }

        isRunning = true
        // If the process is killed, the system does not recreate the service.
        return START_NOT_STICKY
    }

    private fun initService() {
        val playerNotification = AudioPlayerNotification(this)
        val notification = playerNotification.getNotification()
        startForeground(AudioPlayerNotification.notificationId, notification)

        // Using the service as lifecycle owner stops the updates when the service is destroyed.
        audioController.mediaInfo.observe(this) { mediaInfo ->
            when (mediaInfo) {
                is MediaInfo.Error -> {
                }
                is MediaInfo.Finished -> {
                }
                is MediaInfo.Paused -> {
                    playerNotification.updateTitle(
                        mediaInfo.currentTime.toStringColon(),
                        mediaInfo.totalTime.toStringColon()
                    )
                    playerNotification.updateAction(false)
                }
                is MediaInfo.Playing -> {
                    playerNotification.updateTitle(
                        mediaInfo.currentTime.toStringColon(),
                        mediaInfo.totalTime.toStringColon()
                    )
                    playerNotification.updateAction(true)
                }
                is MediaInfo.Stopped -> {
                    // onDestroy then resets isRunning, so a later startService call can launch the
                    // service again.
                    stopSelf()
                }
                else -> {}
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
    }
}
