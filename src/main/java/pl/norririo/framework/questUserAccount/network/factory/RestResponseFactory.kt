/*
 * Executes a Retrofit call synchronously and maps it to a type T that a subclass chooses, without
 * reading any status field: a 2xx body goes straight to the success builder and a non-2xx reply
 * goes to the server-error builder.
 */
package pl.norririo.framework.questUserAccount.network.factory

import okhttp3.ResponseBody
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import retrofit2.Call
import java.io.IOException

abstract class RestResponseFactory<T> {

    fun executeAndParseCall(callCreator: () -> Call<ResponseBody>): T {
        return try {
            val responseCall = callCreator.invoke()
            val result = responseCall.execute()
            if (result.isSuccessful) {
                val responseBody = result.body()?.string()!!
                createSuccessResponse(responseBody)
            } else {
                createServerError(result.errorBody()?.string() ?: "")
            }
        } catch (throwable: Throwable) {
            // Any Throwable, including one thrown by a builder itself, ends up as a request error.
            createRequestError(RequestFailure(throwable))
        }
    }

    @Throws(IOException::class)
    abstract fun createSuccessResponse(json: String): T
    @Throws(IOException::class)
    abstract fun createFailureResponse(json: String): T
    abstract fun createServerError(errorJson: String): T
    abstract fun createRequestError(failure: RequestFailure): T
}
