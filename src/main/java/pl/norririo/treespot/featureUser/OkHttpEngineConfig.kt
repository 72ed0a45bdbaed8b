package pl.norririo.treespot.featureUser

import io.ktor.client.engine.okhttp.OkHttpConfig
import okhttp3.logging.HttpLoggingInterceptor

object OkHttpEngineConfig : (OkHttpConfig) -> Unit {

    override fun invoke(config: OkHttpConfig) {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // BODY logs request and response lines, headers and full bodies.
            level = HttpLoggingInterceptor.Level.BODY
        }
        config.config(block = LoggingOkHttpBuilderConfig(loggingInterceptor = loggingInterceptor))
    }
}
