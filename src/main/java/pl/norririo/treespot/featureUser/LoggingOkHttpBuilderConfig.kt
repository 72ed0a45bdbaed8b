/*
 * A function object that adds the given logging interceptor to an OkHttp builder and turns on
 * retrying after connection failures; OkHttpEngineConfig applies it to the engine.
 */
package pl.norririo.treespot.featureUser

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class LoggingOkHttpBuilderConfig(
    private val loggingInterceptor: HttpLoggingInterceptor
) : (OkHttpClient.Builder) -> Unit {

    override fun invoke(builder: OkHttpClient.Builder) {
        builder
            .addInterceptor(loggingInterceptor)
            .retryOnConnectionFailure(true)
    }
}
