/*
 * Talks to the report service over Retrofit, turning each HTTP exchange into a typed result on the
 * IO dispatcher. Submission, categories and rules catch every Throwable and fold it into a Failure
 * or ServerError value, so callers get a sealed result rather than an exception. Detail and header
 * lookups decode the raw body through streaming converters and let errors propagate instead. Each
 * call blocks with execute() inside withContext, which is why the IO dispatcher is used.
 */
package pl.norririo.library.reportProblemEngineLibrary.repository

import com.github.coneys.extendedMoshi.creation.toJsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.reportProblemEngineLibrary.Api
import pl.norririo.library.reportProblemEngineLibrary.configuration.Utils
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetail
import pl.norririo.library.reportProblemEngineLibrary.detail.ReportDetailConverter
import pl.norririo.library.reportProblemEngineLibrary.header.ReportHeader
import pl.norririo.library.reportProblemEngineLibrary.header.ReportHeaderConverter
import pl.norririo.library.reportProblemEngineLibrary.model.ApiCategoryResponse
import pl.norririo.library.reportProblemEngineLibrary.model.ApiRules
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken
import pl.norririo.library.reportProblemEngineLibrary.model.Rules
import pl.norririo.library.reportProblemEngineLibrary.model.SubmitResponse
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.File
import kotlinx.coroutines.withContext

class NetworkLoader(api: Api) {

    /**
     * Built once per loader from the Api base URL; a Moshi converter is registered, but every
     * endpoint returns ResponseBody, so the methods below parse the JSON themselves.
     */
    private val reportProblemApi = Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create())
            .baseUrl(api.url)
            .build()
            .create(ReportProblemApi::class.java)

    /**
     * Empty values are dropped before sending; a non-null file is first resized through Utils and
     * the resized copy, not the original, is uploaded as the "upload" part.
     */
    suspend fun sendProblem(sendValues: List<Pair<String, String>>, file: File?): SendProblemResponse {
        return withContext(DispatcherProvider.IO) {
            try {
                val requestBodyMap = prepareRequestMap(sendValues)
                val call = if (file != null) {
                    val path = Utils.resizeImage(file)
                    val resizedFile = File(path)
                    val filePart = MultipartBody.Part.createFormData("upload", resizedFile.name, RequestBody.create("image/*".toMediaTypeOrNull(), resizedFile))
                    reportProblemApi.sendProblem(requestBodyMap, filePart)
                } else {
                    reportProblemApi.sendProblem(requestBodyMap, null)
                }
                // Blocking execute is acceptable here because the whole block already runs on the
                // IO dispatcher.
                val response = call.execute()
                if (response.isSuccessful) {
                    val json: String? = response.body()?.string()
                    val moshi = Moshi.Builder()
                            .add(KotlinJsonAdapterFactory())
                            .build()
                    val jsonAdapter: JsonAdapter<SubmitResponse> = moshi.adapter(SubmitResponse::class.java)
                    // A null body, or JSON that decodes to null, throws on the double-bang and is
                    // caught below as ServerError.
                    val submitResponse = jsonAdapter.fromJson(json!!)!!
                    // A successful HTTP status can still carry a rejection: isOk false yields
                    // Failure with the server's errors.
                    if (submitResponse.isOk) {
                        SendProblemResponse.Success(submitResponse.token)
                    } else {
                        SendProblemResponse.Failure(submitResponse.errors!!)
                    }
                } else {
                    // A non-2xx status carries no detail, so a bare IllegalStateException marks
                    // it.
                    SendProblemResponse.ServerError(RequestFailure(IllegalStateException()))
                }
            } catch (e: Throwable) {
                SendProblemResponse.ServerError(RequestFailure(e))
            }
        }
    }

    suspend fun getCategories(): CategoryResponse {
        return withContext(DispatcherProvider.IO) {
            try {

                val call = reportProblemApi.getCategoryResponse()
                val response = call.execute()
                if (response.isSuccessful) {
                    val json: String? = response.body()?.string()
                    val moshi = Moshi.Builder()
                            .add(KotlinJsonAdapterFactory())
                            .build()
                    val jsonAdapter: JsonAdapter<ApiCategoryResponse> = moshi.adapter(ApiCategoryResponse::class.java)
                    // Only the categories list of the wire model is kept; the same double-bang
                    // handling as submission turns a missing body into Failure.
                    CategoryResponse.Success(jsonAdapter.fromJson(json!!)!!.categories)
                } else {
                    CategoryResponse.Failure(RequestFailure(IllegalStateException()))
                }
            } catch (e: Throwable) {
                CategoryResponse.Failure(RequestFailure(e))
            }
        }
    }

    suspend fun getRules(): RulesResponse {

        return withContext(DispatcherProvider.IO) {
            try {
                val call = reportProblemApi.getRules()
                val response = call.execute()
                if (response.isSuccessful) {
                    val json: String? = response.body()?.string()
                    val moshi = Moshi.Builder()
                            .add(KotlinJsonAdapterFactory())
                            .build()
                    val jsonAdapter: JsonAdapter<ApiRules> = moshi.adapter(ApiRules::class.java)
                    val apiRules = jsonAdapter.fromJson(json!!)!!
                    // Copies title, content and agreements from the wire model into the domain
                    // Rules.
                    RulesResponse.Success(Rules(apiRules.title, apiRules.content, apiRules.agreements))
                } else {
                    RulesResponse.Failure(RequestFailure(IllegalStateException()))
                }
            } catch (e: Throwable) {
                RulesResponse.Failure(RequestFailure(e))
            }
        }
    }

    /**
     * Unlike the methods above, nothing is caught: a network error, a missing body (for example on
     * a non-2xx reply) or a parse error reaches the caller; use closes the body once the converter
     * has read it.
     */
    suspend fun getDetail(token: ReportToken): ReportDetail {
        return withContext(DispatcherProvider.IO) {
            val call = reportProblemApi.getDetail(token.value)
            val response = call.execute()
            response.body()!!.use { ReportDetailConverter.fromJson(it.byteStream().toJsonReader()) }
        }
    }

    suspend fun getHeaders(): List<ReportHeader> {
        return withContext(DispatcherProvider.IO) {
            // All tokens held by TokenMemory go in one request, so the returned headers cover
            // every stored report; the response body is closed by use after parsing.
            val tokens = TokenMemory.getTokens().map { it.value }
            val call = reportProblemApi.getList(tokens)
            val response = call.execute()
            response.body()!!.use { ReportHeaderConverter.fromJson(it.byteStream().toJsonReader()) }
        }
    }

    /**
     * Each non-empty value becomes a multipart/form-data part keyed by its name; a repeated name
     * keeps only the last value. For [(a,1),(b,""),(a,2)] the map is {a=2}.
     */
    private fun prepareRequestMap(sendValues: List<Pair<String, String>>): Map<String, RequestBody> {
        val requestBodyMap = HashMap<String, RequestBody>()
        sendValues.filter { it.second.isNotEmpty() }.forEach {
            requestBodyMap.put(it.first, RequestBody.create("multipart/form-data".toMediaTypeOrNull(), it.second))
        }
        return requestBodyMap
    }

}
