package pl.norririo.library.coroutinePush.pushManager

import java.util.Locale
import retrofit2.Retrofit

/**
 * Registers the device's push token with the push server at `<baseUrl>/register` (relative to
 * the Retrofit base url), with the language the pushes should be written in.
 */
class PushManager(retrofit: Retrofit, private val baseUrl: String, private val locale: () -> Locale) {

    private val api = retrofit.create(PushApi::class.java)

    /** Throws the network or HTTP failure; registering the same token again updates it. */
    suspend fun register(token: String) {
        api.register("${baseUrl.trimEnd('/')}/register", token, "android", locale().language)
    }
}
