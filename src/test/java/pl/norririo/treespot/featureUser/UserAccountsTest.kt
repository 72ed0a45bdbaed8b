/*
 * Runs the sign-up, sign-in and account view models from Koin against a GuideServer on the shipped
 * data, with no activity launched. Construction starts the server, points guide.server.url at it,
 * starts Koin with the application context and runs UserAccountInitialization, in that order;
 * @After undoes them. The checks read the session back through a new UserAccount over the same
 * context, which shows what is kept on the device, and awaitNot pumps the main looper until a
 * model's LiveData leaves its loading state.
 */
package pl.norririo.treespot.featureUser

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData

import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserAccountInitialization
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.treespot.featureUser.account.UserAccountViewModel
import pl.norririo.treespot.featureUser.signIn.SignInViewModel
import pl.norririo.treespot.featureUser.signUp.SignUpViewModel
import stubs.server.GuideServer

/** The account screens' models against the server stand-in, as App sets them up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserAccountsTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own server.
     */
    private val server = GuideServer.start(dataDir = File("stubs/server/data"))
    private val context: Application = RuntimeEnvironment.getApplication()

    init {
        System.setProperty("guide.server.url", server.url)
        startKoin { androidContext(context) }
        UserAccountInitialization(TreespotUserConfiguration()).initialize()
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty("guide.server.url")
        server.stop()
    }

    /**
     * Resolves T from the global Koin started in init.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /** A fresh account over the preferences the app keeps its session in. */
    private fun storedSession() = UserAccount(TreespotUserConfiguration(), context).userSession

    /** Runs the main looper until the model has answered (the request itself runs on OkHttp's threads). */
    private fun <S> LiveData<S>.awaitNot(isLoading: (S) -> Boolean): S {
        // A ten-second limit; if the state is still loading then, that state is returned and the
        // test's assertion fails on it.
        val deadline = System.currentTimeMillis() + 10_000
        // Loops while there is no value yet or the value still counts as loading.
        while (value?.let(isLoading) != false && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives the OkHttp threads time to answer.
            Thread.sleep(10)
        }
        // Throws if the LiveData never got a value.
        return value!!
    }

    @Test
    fun signUpThenSignInKeepsTheSessionOnTheDeviceAndShowsTheAccount() {
        val signUp = get<SignUpViewModel>()
        // The password is given twice, as the field and its confirmation.
        signUp.signUp("bielik", "morze-baltyk", "morze-baltyk", "bielik@example.org")
        assertEquals(null, signUp.stateData.awaitNot { it.isLoading }.error)
        assertTrue(storedSession() is UserSession.OnSignedIn)

        // Signing out first means the session stored afterwards comes from the sign-in.
        get<UserAccountViewModel>().signOut()
        val signIn = get<SignInViewModel>()
        signIn.signIn("bielik", "morze-baltyk", null)
        signIn.stateData.awaitNot { it.isLoading }

        val session = storedSession()
        assertTrue(session is UserSession.OnSignedIn)
        // The stored token must match the one held by the account in Koin.
        assertEquals(get<UserAccount<*>>().userSession.token, session.token)
        // loadHistory fetches the account; the wait ends once userData is set.
        val account = get<UserAccountViewModel>().apply { loadHistory() }
        assertEquals("bielik", account.stateData.awaitNot { it.userData == null }.userData?.login)
    }

    @Test
    fun signOutClearsTheSession() {
        val signIn = get<SignInViewModel>()
        signIn.signIn("ranger", "puszcza2024", null)
        signIn.stateData.awaitNot { it.isLoading }
        val account = get<UserAccountViewModel>().apply { loadHistory() }
        // The shipped data gives the ranger account 55 points.
        assertEquals(55, account.stateData.awaitNot { it.userData == null }.points)

        account.signOut()

        // Sign-out is both stored and published on the LiveData.
        assertEquals(UserSession.OnSignedOut, storedSession())
        assertEquals(UserSession.OnSignedOut, get<UserAccount<*>>().userSessionLiveData.value)
    }
}
