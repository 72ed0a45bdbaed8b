package pl.norririo.treespot.featureUser.httpClient

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import java.util.Locale
import pl.norririo.framework.core.init.Core

/** Tells the server which app, version, platform and language a request comes from. */
class AndroidDeviceInterceptor {

    fun intercept(builder: HttpRequestBuilder) {
        builder.header("X-App-Id", Core.APP_ID)
        builder.header("X-App-Version", Core.APP_VERSION)
        builder.header("X-Platform", "android")
        builder.header(HttpHeaders.AcceptLanguage, Locale.getDefault().language)
    }
}
