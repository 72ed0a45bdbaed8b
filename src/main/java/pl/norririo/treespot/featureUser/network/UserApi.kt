/*
 * Sends the user requests with Ktor and turns their outcomes into UserApiResult. signIn and signUp
 * post a JSON body, and account sends a plain GET. Each passes its request to call, which reads a
 * 2xx answer as the requested type and any other status as Rejected, and wraps a thrown exception
 * as Failure. Coroutine cancellation is rethrown rather than wrapped. URLs are built by appending
 * to baseUrl, so it must end with a slash.
 */
package pl.norririo.treespot.featureUser.network

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.Serializable

/** The user API of the guide server at [baseUrl]: `user/api/sign_up`, `sign_in` and `account`. */
class UserApi(private val client: HttpClient, private val baseUrl: String) {

    suspend fun signIn(login: String, password: String): UserApiResult<SignInAnswer> = call {
        client.post("${baseUrl}user/api/sign_in") {
            contentType(ContentType.Application.Json)
            body = SignInBody(login, password)
        }
    }

    suspend fun signUp(login: String, password: String, confirmPassword: String, email: String): UserApiResult<SignUpAnswer> = call {
        client.post("${baseUrl}user/api/sign_up") {
            contentType(ContentType.Application.Json)
            body = SignUpBody(login, password, confirmPassword, email)
        }
    }

    /** The signed-in user's account; the request carries the token (AuthenticationInterceptor). */
    suspend fun account(): UserApiResult<AccountAnswer> = call { client.get("${baseUrl}user/api/account") }

    /**
     * Inline and reified so that receive<T> knows the answer type at run time. A success body that
     * cannot be decoded throws inside the try and becomes Failure, not Rejected.
     */
    private suspend inline fun <reified T> call(request: () -> HttpResponse): UserApiResult<T> = try {
        val response = request()
        if (response.status.isSuccess()) {
            UserApiResult.Success(response.receive<T>())
        } else {
            // An error body that is missing or not of that JSON shape gives null, so a bare 500,
            // for example, becomes Rejected(500, null, empty map).
            val rejection = runCatching { response.receive<RejectionAnswer>() }.getOrNull()
            UserApiResult.Rejected(response.status.value, rejection?.message, rejection?.errors.orEmpty())
        }
    } catch (e: CancellationException) {
        // Rethrown before the general catch, since CancellationException is itself an Exception
        // and would otherwise be reported as Failure, hiding the cancellation from the coroutine.
        throw e
    } catch (e: Exception) {
        UserApiResult.Failure(e)
    }
}

sealed class UserApiResult<out T> {
    data class Success<T>(val data: T) : UserApiResult<T>()
    /** The server refused the request: a message and messages by form field. */
    data class Rejected(val status: Int, val message: String?, val errors: Map<String, String>) : UserApiResult<Nothing>()
    /** No answer (no connection, unreadable answer). */
    data class Failure(val throwable: Throwable) : UserApiResult<Nothing>()
}

@Serializable
private class SignInBody(val login: String, val password: String)

@Serializable
private class SignUpBody(val login: String, val password: String, val confirmPassword: String, val email: String)

@Serializable
private class RejectionAnswer(val message: String? = null, val errors: Map<String, String> = emptyMap())

@Serializable
data class SignInAnswer(val login: String, val token: String)

@Serializable
data class SignUpAnswer(val login: String, val token: String)

@Serializable
data class AccountAnswer(
    val login: String,
    val avatar: String? = null,
    val points: Int,
    val events: List<PointsEventAnswer>
)

@Serializable
data class PointsEventAnswer(val title: String, val points: Int, val date: String)
