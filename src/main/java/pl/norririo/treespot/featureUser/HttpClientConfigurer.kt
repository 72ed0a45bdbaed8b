/*
 * A function object that configures a Ktor client running on the OkHttp engine, so it can be
 * passed straight to the client as its config block. It installs JSON handling, sets up the
 * engine, and adds per-request defaults taken from the two injected interceptors.
 */
package pl.norririo.treespot.featureUser

import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.features.defaultRequest
import io.ktor.client.features.json.JsonFeature
import pl.norririo.treespot.featureUser.httpClient.AndroidDeviceInterceptor
import pl.norririo.treespot.featureUser.httpClient.AuthenticationInterceptor

class HttpClientConfigurer(
    private val deviceInterceptor: AndroidDeviceInterceptor,
    private val authenticationInterceptor: AuthenticationInterceptor
) : (HttpClientConfig<OkHttpConfig>) -> Unit {

    override fun invoke(config: HttpClientConfig<OkHttpConfig>) {
        config.apply {
            install(feature = JsonFeature, configure = JsonFeatureConfig)
            // OkHttpEngineConfig adds request-line logging and retry on connection failure to the
            // engine.
            engine(block = OkHttpEngineConfig)
            // This block runs for every request the client builds, and the device interceptor
            // writes to the request builder before the authentication one does.
            defaultRequest {
                deviceInterceptor.intercept(builder = this)
                authenticationInterceptor.intercept(builder = this)
            }
        }
    }
}
