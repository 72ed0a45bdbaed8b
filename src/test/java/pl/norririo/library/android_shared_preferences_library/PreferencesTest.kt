/*
 * Checks that BoolPref properties on a Preferences subclass read their default until a value is
 * stored. A stored value persists in the SharedPreferences file named FLAGS, where both a new
 * Flags instance and plain SharedPreferences can read it.
 */
package pl.norririo.library.android_shared_preferences_library

import android.app.Application
import android.content.Context
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferencesTest {

    private class Flags(context: Context) : Preferences("FLAGS", context) {
        /**
         * The two defaults are opposite (false and true), so flipping both shows that each stored
         * value replaces its own default.
         */
        var seen by BoolPref("SEEN", false)
        var enabled by BoolPref("ENABLED", true)
    }

    @Test
    fun boolPrefReadsItsDefaultUntilStoredAndKeepsTheStoredValue() {
        val context = RuntimeEnvironment.getApplication()
        val flags = Flags(context)
        assertFalse(flags.seen)
        assertTrue(flags.enabled)

        flags.seen = true
        flags.enabled = false

        // A new instance reads back the flipped values, so they live in storage and not in the
        // first object.
        val reopened = Flags(context)
        assertTrue(reopened.seen)
        assertFalse(reopened.enabled)
        // The value sits under key SEEN in the private FLAGS file as an ordinary boolean.
        assertTrue(context.getSharedPreferences("FLAGS", Context.MODE_PRIVATE).getBoolean("SEEN", false))
    }
}
