package pl.norririo.library.coroutinePushFcm

import java.util.Locale
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import pl.norririo.library.coroutinePush.PushListener
import pl.norririo.library.coroutinePush.pushManager.PushManager
import retrofit2.Retrofit

/**
 * Push through Firebase Cloud Messaging: [initialize] makes the [PushManager] (also put into
 * Koin) and keeps the listener that [service.CoroutinePushService] hands the messages to.
 */
object CoroutinePush {

    internal lateinit var pushListener: PushListener
    internal lateinit var pushManager: PushManager

    /**
     * [baseUrl] is the push API's path relative to [retrofit]'s base url; [onLocaleChanged] gives
     * the current locale whenever a token is registered.
     */
    fun initialize(retrofit: Retrofit, pushListener: PushListener, baseUrl: String, onLocaleChanged: () -> Locale) {
        this.pushListener = pushListener
        pushManager = PushManager(retrofit, baseUrl, onLocaleChanged)
        loadKoinModules(module(override = true) { single { pushManager } })
    }
}
