package pl.norririo.treespot.featureUser.httpClient

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import pl.norririo.library.userAccountLibrary.UserAccount

/** Signs each request with the signed-in user's token (`Authorization: Bearer <token>`). */
class AuthenticationInterceptor(private val userAccount: UserAccount<*>) {

    fun intercept(builder: HttpRequestBuilder) {
        val token = userAccount.userSession.token
        if (token.isNotEmpty()) builder.header(HttpHeaders.Authorization, "Bearer $token")
    }
}
