/*
 * Checks two things. After CoroutinePush is initialized against a local GuideServer, registering a
 * token stores it on the server together with the language given by the locale callback. Without
 * Firebase configured, FcmToken.get returns an Error.
 */
package pl.norririo.library.coroutinePushFcm

import android.app.Application
import android.content.Context
import java.io.File
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.library.coroutinePush.PushListener
import pl.norririo.library.coroutinePush.pushManager.PushManager
import pl.norririo.library.coroutinePushFcm.token.FcmToken
import retrofit2.Retrofit
import stubs.server.GuideServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoroutinePushTest {

    private val server = GuideServer.start(dataDir = File("stubs/server/data"))

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun registersTheTokenWithItsLanguageOnThePushServer() = runBlocking {
        // Koin starts with no modules. After initialize, PushManager can still be resolved below,
        // so initialize is what defines it.
        startKoin { }
        CoroutinePush.initialize(
            retrofit = Retrofit.Builder().baseUrl(server.url).build(),
            pushListener = object : PushListener {
                override fun onMessageReceived(context: Context, data: Map<String, String>) = Unit
            },
            baseUrl = "push/api",
            onLocaleChanged = { Locale.GERMAN }
        )
        GlobalContext.get().get<PushManager>().register("device-token")
        // getValue throws if the token was never registered.
        assertEquals("de", server.pushRegistrations.getValue("device-token")["language"])
    }

    @Test
    fun tokenWithoutFirebaseConfigurationIsAnError() = runBlocking {
        // There is no Firebase configuration under Robolectric, so the token cannot be obtained
        // and the result is an Error.
        assertTrue(FcmToken.get() is FcmToken.Error)
    }
}
