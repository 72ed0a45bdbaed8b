/*
 * Executes a Retrofit call synchronously and maps the outcome to a type T that a subclass chooses.
 * For a 2xx reply, the whole body is read once as text, and Moshi parses its status field. That
 * same text then goes to the success or failure builder, while non-2xx replies and thrown
 * exceptions each have their own builder.
 */
package pl.norririo.framework.questUserAccount.network.factory

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import retrofit2.Call
import java.io.IOException

abstract class OldApiResponseFactory<T> {

    fun executeAndParseCall(callCreator: () -> Call<ResponseBody>): T {
        return try {
            val responseCall = callCreator.invoke()
            val result = responseCall.execute()
            if (result.isSuccessful) {
                // A null body makes !! throw, and the catch below turns that into a request error.
                val responseBody = result.body()?.string()!!
                val status = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ServerStatus::class.java).fromJson(responseBody)!!
                if (status.isOK) {
                    createSuccessResponse(responseBody)
                } else {
                    createFailureResponse(responseBody)
                }
            } else {
                createServerError(result.errorBody()?.string() ?: "")
            }
        } catch (throwable: Throwable) {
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
