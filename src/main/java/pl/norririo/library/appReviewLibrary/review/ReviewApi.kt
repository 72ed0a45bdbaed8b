/*
 * Declares the review server's call: a form-encoded POST of the rating to `answer`, relative to
 * the Retrofit base url.
 */
package pl.norririo.library.appReviewLibrary.review

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface ReviewApi {

    @FormUrlEncoded
    @POST("answer")
    suspend fun sendAnswer(
        @Field("packageName") packageName: String,
        @Field("appVersion") appVersion: String,
        @Field("platform") platform: String,
        @Field("develop") develop: Boolean,
        @Field("rating") rating: Int
    )
}
