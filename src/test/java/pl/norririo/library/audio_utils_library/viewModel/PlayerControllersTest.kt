/*
 * Checks that PlayerControllers shares one controller per Audio and counts how many times it was
 * handed out. The first get returns New and later gets return Old with the same controller.
 * Playing one controller sends PAUSE to the others. Releasing as many times as get was called
 * sends STOP, and the next get builds a new controller. Actions reach observeActions through the
 * main looper, so the looper is idled before each check.
 */
package pl.norririo.library.audio_utils_library.viewModel

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.library.audio_utils_library.Audio
import pl.norririo.library.audio_utils_library.MediaAction

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerControllersTest {

    @Test
    fun controllersAreSharedPerAudioUntilTheLastReleaseAndPlayPausesTheOthers() {
        val controllers = PlayerControllers()
        val song = Audio.Url("http://localhost/song.mp3")
        val first = controllers.get(song)
        val second = controllers.get(song)
        // Both gets are for the same Audio: the first creates the controller and the second reuses
        // it.
        assertTrue(first is AudioControllerBox.New && second is AudioControllerBox.Old)
        assertSame(first.audioController, second.audioController)

        val other = controllers.get(Audio.Url("http://localhost/other.mp3")).audioController
        other.play()
        // The PAUSE is delivered only once the main looper runs what was posted to it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MediaAction.PAUSE, first.audioController.observeActions.value)

        // Counting the gets on song: 2 before this release, so 1 remains. The get below makes it
        // 2, and the next two releases bring it to 0, which is when STOP arrives.
        controllers.release(song)
        assertTrue(controllers.get(song) is AudioControllerBox.Old)
        controllers.release(song)
        controllers.release(song)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MediaAction.STOP, first.audioController.observeActions.value)
        val again = controllers.get(song)
        assertTrue(again is AudioControllerBox.New)
        // Once stopped, the old controller is never reused; the new get builds another one.
        assertNotSame(first.audioController, again.audioController)
    }
}
