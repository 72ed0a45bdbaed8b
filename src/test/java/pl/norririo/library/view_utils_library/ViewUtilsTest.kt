/*
 * Checks view helpers on a plain View. ViewInsetsProvider exposes the WindowInsets dispatched to
 * its view. fadeOut with hideOnEnd sets the view GONE when its animation ends, unless a fadeIn
 * comes before that.
 */
package pl.norririo.library.view_utils_library

import android.app.Application
import android.graphics.Insets
import android.view.View
import android.view.WindowInsets
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pl.norririo.library.view_utils_library.insets.ViewInsetsProvider
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewUtilsTest {

    /**
     * A fresh View for each test, since JUnit creates a new instance for each test method.
     */
    private val view = View(RuntimeEnvironment.getApplication())

    @Test
    fun viewInsetsProviderPublishesTheTopInsetThatReachesTheView() {
        val provider = ViewInsetsProvider(view)
        view.dispatchApplyWindowInsets(
            WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 48, 0, 0)).build()
        )
        assertEquals(48, provider.value?.systemWindowInsetTop)
    }

    @Test
    fun fadeOutHidesOnEndOnlyWhenNoFadeInCameBefore() {
        view.fadeOut(hideOnEnd = true)
        // Advances the main looper by a second so the fade animation finishes and its end action
        // runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(View.GONE, view.visibility)

        view.fadeIn()
        // fadeOut between two fadeIn calls: the later fadeIn keeps the hide from taking effect, so
        // the view ends visible at full alpha.
        view.fadeOut(hideOnEnd = true)
        view.fadeIn()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(1f, view.alpha)
    }
}
