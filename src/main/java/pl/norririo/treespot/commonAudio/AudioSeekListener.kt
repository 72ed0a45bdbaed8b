package pl.norririo.treespot.commonAudio

import android.widget.SeekBar
import pl.norririo.library.audio_utils_library.repository.AudioController

/** Seeks [audioController] to the bar's percent, only when the user moves the bar. */
class AudioSeekListener(private val audioController: AudioController) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) audioController.seekTo(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
}
