/*
 * Hosts the audio player controls and keeps them in step with an AudioController. After inflation,
 * initialize subscribes to the controller's mediaInfo and, on each state, sets error text,
 * progress bar, time label and play/pause button. It also starts AudioPlayerService on each
 * Playing update and stops it on Stopped. The play/pause click target is swapped on every state
 * change, so the button always calls whichever of play or pause fits the current state. The seek
 * buttons and the seek bar are wired once and call the controller directly.
 */
package pl.norririo.treespot.commonAudio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import pl.norririo.library.audio_utils_library.MediaInfo
import pl.norririo.library.audio_utils_library.repository.AudioController
import pl.norririo.library.units.duration.toStringColon
import pl.norririo.treespot.commonAudio.databinding.LayoutAudioPlayerBinding

/**
 * Takes the two-argument constructor used when the view is declared in an XML layout; its controls
 * do nothing until initialize is called.
 */
class AudioLayout(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {
    /**
     * Inflates the player layout straight into this ConstraintLayout, so its child views become
     * this view's children.
     */
    private val viewBinding = LayoutAudioPlayerBinding.inflate(LayoutInflater.from(context), this, true)

    fun initialize(lifecycleOwner: LifecycleOwner, audioController: AudioController) {
        // Updates arrive through the lifecycle owner, so the UI is touched only from the observer
        // callback; each call of initialize registers one more observer.
        audioController.mediaInfo.observe(lifecycleOwner) { mediaInfo ->
            when (mediaInfo) {
                is MediaInfo.Error -> {
                    viewBinding.errorText.isVisible = true
                    viewBinding.errorText.text = context.getString(R.string.error_occurred)
                    viewBinding.audioProgress.isGone = true
                    viewBinding.playTime.isGone = true
                    viewBinding.playPauseButton.isEnabled = false
                }

                // Looks like Stopped, but it leaves AudioPlayerService running and hides the time
                // label.
                MediaInfo.Finished -> {
                    viewBinding.playPauseButton.isEnabled = true
                    viewBinding.errorText.isGone = true
                    viewBinding.audioProgress.isVisible = true
                    viewBinding.playPauseButton.setImageResource(R.drawable.ic_play)
                    viewBinding.playPauseButton.contentDescription = context.getString(R.string.play2)
                    // Replacing the listener drops the one set by an earlier state, so a single
                    // button serves as both play and pause.
                    viewBinding.playPauseButton.setOnClickListener { audioController.play() }
                    viewBinding.playTime.isGone = true
                }

                is MediaInfo.Paused -> {
                    viewBinding.playPauseButton.isEnabled = true
                    viewBinding.errorText.isGone = true
                    viewBinding.audioProgress.isVisible = true
                    viewBinding.playPauseButton.setImageResource(R.drawable.ic_play)
                    viewBinding.playPauseButton.contentDescription = context.getString(R.string.play2)
                    viewBinding.playPauseButton.setOnClickListener { audioController.play() }
                    viewBinding.playTime.isVisible = true
                    viewBinding.playTime.text =
                        mediaInfo.currentTime.toStringColon() + " / " + mediaInfo.totalTime.toStringColon()
                    // Progress is the ratio of current to total minutes scaled to 0–100; for
                    // example, 2 of 2 minutes gives 100.
                    val percentage = (mediaInfo.currentTime.inMinutes / mediaInfo.totalTime.inMinutes) * 100
                    viewBinding.audioProgress.progress = percentage.toInt()
                }

                is MediaInfo.Playing -> {
                    viewBinding.playPauseButton.isEnabled = true
                    viewBinding.errorText.isGone = true
                    viewBinding.audioProgress.isVisible = true
                    // Runs on every Playing emission, not only the first, so the service is asked
                    // to start again with each progress update.
                    AudioPlayerService.startService(context)
                    viewBinding.playPauseButton.setImageResource(R.drawable.ic_pause)
                    viewBinding.playPauseButton.contentDescription = context.getString(R.string.pause2)
                    viewBinding.playPauseButton.setOnClickListener { audioController.pause() }
                    viewBinding.playTime.isVisible = true
                    viewBinding.playTime.text =
                        mediaInfo.currentTime.toStringColon() + " / " + mediaInfo.totalTime.toStringColon()
                    val percentage = (mediaInfo.currentTime.inMinutes / mediaInfo.totalTime.inMinutes) * 100
                    viewBinding.audioProgress.progress = percentage.toInt()
                }

                MediaInfo.Stopped -> {
                    viewBinding.playPauseButton.isEnabled = true
                    viewBinding.errorText.isGone = true
                    viewBinding.audioProgress.isVisible = true
                    // Stopped is the only state that stops the service.
                    AudioPlayerService.stopService(context)
                    viewBinding.playPauseButton.setImageResource(R.drawable.ic_play)
                    viewBinding.playPauseButton.contentDescription = context.getString(R.string.play2)
                    viewBinding.playPauseButton.setOnClickListener { audioController.play() }
                    viewBinding.playTime.isGone = true
                }
            }
        }
        // These listeners stay in place in every state, including Error.
        viewBinding.forwardButton.setOnClickListener { audioController.seekForward() }
        viewBinding.rewindButton.setOnClickListener { audioController.seekBackward() }
        viewBinding.audioProgress.setOnSeekBarChangeListener(AudioSeekListener(audioController))
    }
}
