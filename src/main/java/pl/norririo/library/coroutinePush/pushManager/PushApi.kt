/*
 * Declares the token registration call; its target comes with each call through @Url, resolved
 * against the Retrofit base url, with form fields.
 */
package pl.norririo.library.coroutinePush.pushManager

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

internal interface PushApi {

    @FormUrlEncoded
    @POST
    suspend fun register(
        @Url url: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("language") language: String
    )
}
