/*
 * Drives the user panel, a bottom sheet on the home screen, in the launched app against a
 * GuideServer that LaunchedApp keeps running for the whole class. The helpers find views inside
 * the panel by id or shown text, click them and idle, and compare the panel's shown texts in
 * layout order. The tests cover the sign-in errors, a sign-in requested while the activity is
 * stopped, and the sign-up, sign-in, sign-out and close flows.
 */
package pl.norririo.treespot.featureUser

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.norririo.treespot.awaitOnMain
import pl.norririo.treespot.featureUser.requestCode.RequestCode
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider
import pl.norririo.treespot.wolinskiParkNarodowy.AppLaunch
import pl.norririo.treespot.wolinskiParkNarodowy.LaunchedApp
import pl.norririo.treespot.wolinskiParkNarodowy.navigation.intro.IntroActivity

/** The user panel, opened from the home screen's Account tile, against the server stand-in. */
class UserPanelTest : LaunchedApp() {

    /**
     * Set by openPanel or by the test itself before any helper is used.
     */
    private lateinit var intro: IntroActivity
    /**
     * Found again on each use, so it always belongs to the current intro.
     */
    private val panel: View get() = intro.findViewById(R.id.bottom_sheet)

    /**
     * Clicks the view with this id inside the panel, then idles 1.5 s.
     */
    private fun tap(id: Int) = panel.findViewById<View>(id).performClick().also { AppLaunch.idle() }

    private fun type(vararg fields: Pair<Int, String>) = fields.forEach { (id, text) -> panel.findViewById<EditText>(id).setText(text) }

    /**
     * Only shown, non-blank TextView texts, in layout order.
     */
    private fun texts() = AppLaunch.shownTexts(panel)

    /** Waits for the server's answer to show [text], then lets the views settle. */
    private fun await(text: String) {
        awaitOnMain { text in texts() }
        AppLaunch.idle(500)
    }

    /**
     * The panel counts as open only when its sheet is expanded.
     */
    private fun isOpen() = BottomSheetBehavior.from(panel).state == BottomSheetBehavior.STATE_EXPANDED

    private fun openPanel() {
        intro = AppLaunch.launch()
        // Clicks the nearest clickable ancestor of the shown "Account" text.
        AppLaunch.tap(intro.window.decorView, "Account")
        assertTrue(isOpen())
    }

    @Test
    fun signInShowsTheFieldErrorTheServersRefusalAndNoConnection() {
        // Collects OkHttp's java.util.logging records to check that the password never shows in
        // the log.
        val logged = mutableListOf<String>()
        val okHttpLog = object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() = Unit
            override fun close() = Unit
        }
        val okHttpLogger = Logger.getLogger(OkHttpClient::class.java.name).apply { addHandler(okHttpLog) }
        openPanel()
        assertTrue(texts().toString(), "Collect points in the outdoor games" in texts())
        tap(R.id.sign_in_button)
        // Empty fields give a login field error.
        awaitOnMain { panel.findViewById<TextInputLayout>(R.id.user_login_layout).error != null }

        type(R.id.user_login to "ranger", R.id.password to "not-the-password")
        tap(R.id.sign_in_button)
        // The server's refusal message for a wrong password.
        await("Niepoprawny login lub hasło.")
        okHttpLogger.removeHandler(okHttpLog)
        // The log must hold something, so the check cannot pass on an empty log.
        assertTrue(logged.toString(), logged.isNotEmpty() && logged.none { "not-the-password" in it })

        // The finally block starts a server again, so the class-level stop still has one to stop.
        AppLaunch.stopServer()
        try {
            tap(R.id.sign_in_button)
            await("No connection to the server")
        } finally {
            AppLaunch.startServer()
        }
    }

    @Test
    fun aSignInAskedForWhileTheAppIsStoppedShowsWhenItComesBack() {
        intro = AppLaunch.launch()
        // Saves state and stops the activity, as Android does when the app goes to the background.
        AppLaunch.intro.pause().saveInstanceState(Bundle()).stop()
        (intro as UserPanelProvider).port.userPanelViewModel.requestSignIn(RequestCode(0))
        AppLaunch.idle(300)
        // On return the panel opens on the sign-in form, which has the forgotten-password link.
        AppLaunch.intro.start().resume()
        AppLaunch.idle(300)
        assertTrue(texts().toString(), isOpen() && "Forgot your password?" in texts())
    }

    @Test
    fun signUpAndSignInShowTheAccountAndSignOutReturnsToSignIn() {
        openPanel()
        tap(R.id.to_sign_up_button)
        type(R.id.user_login to "bielik", R.id.password to "morze-baltyk", R.id.confirm_password to "morze-baltyk", R.id.email to "bielik@example.org")
        tap(R.id.sign_up_button)
        // A new account starts with 0 points.
        await("0 pts")
        assertTrue(texts().toString(), "bielik" in texts())

        AppLaunch.tap(panel, "Sign out")
        assertTrue(texts().toString(), "Forgot your password?" in texts())
        type(R.id.user_login to "ranger", R.id.password to "puszcza2024")
        tap(R.id.sign_in_button)
        await("Gra terenowa: Ścieżka żubra")
        // The account name, its points, then the first history entry and the points it gave.
        assertEquals(listOf("ranger", "55 pts", "Gra terenowa: Ścieżka żubra", "+40 pts"), texts().take(4))

        // The close button collapses the panel; the Account tile opens it again and back closes
        // it.
        tap(R.id.close_button)
        assertTrue(!isOpen())
        AppLaunch.tap(intro.window.decorView, "Account")
        assertTrue(isOpen() && "ranger" in texts())
        intro.onBackPressedDispatcher.onBackPressed()
        assertTrue(!isOpen())
    }
}
