package pl.norririo.treespot.featureUser

import io.ktor.client.engine.okhttp.OkHttpConfig
import okhttp3.logging.HttpLoggingInterceptor

object OkHttpEngineConfig : (OkHttpConfig) -> Unit {

    override fun invoke(config: OkHttpConfig) {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // BASIC logs only the request and response lines, so no password, token or header is logged.
            level = HttpLoggingInterceptor.Level.BASIC
        }
        config.config(block = LoggingOkHttpBuilderConfig(loggingInterceptor = loggingInterceptor))
    }
}
