/*
 * Retrofit endpoint definitions for the report service, all relative to the base URL given to the
 * builder; every call returns the raw ResponseBody for manual parsing.
 */
package pl.norririo.library.reportProblemEngineLibrary.repository

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

interface ReportProblemApi {

    /**
     * JvmSuppressWildcards keeps the map's value type as RequestBody so Retrofit accepts the
     * PartMap; a null filePart is left out of the request.
     */
    @Multipart
    @POST("fixit/api/submit")
    fun sendProblem(@PartMap partMap: Map<String, @JvmSuppressWildcards RequestBody>,
                    @Part filePart: MultipartBody.Part?): Call<ResponseBody>

    @GET("fixit/api/categories")
    fun getCategoryResponse(): Call<ResponseBody>

    @GET("fixit/api/rules")
    fun getRules(): Call<ResponseBody>

    @GET("fixit/api/view")
    fun getDetail(@Query("token") token: String) : Call<ResponseBody>

    /**
     * Each token is sent as a repeated tokens[] form field in one post.
     */
    @FormUrlEncoded
    @POST("fixit/api/list")
    fun getList(@Field("tokens[]") tokens: List<String>): Call<ResponseBody>
}
