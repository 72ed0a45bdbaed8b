/*
 * Sends quest and quiz results, and signs in, against the guide server through a private Retrofit
 * interface. Each call encodes its request to JSON with kotlinx.serialization, runs on the IO
 * dispatcher, and maps the answer to a response type through an anonymous response factory. The
 * two results calls share send, which adds the bearer token, while sign-in has its own factory.
 * Failure answers of every call are parsed by failure.
 */
package pl.norririo.framework.questUserAccount.network

import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.questUserAccount.network.factory.OldApiResponseFactory
import pl.norririo.framework.questUserAccount.network.factory.RestResponseFactory
import pl.norririo.framework.questUserAccount.sendGame.SendGameConverter
import pl.norririo.framework.questUserAccount.sendGame.model.SendQuestResponse
import pl.norririo.framework.questUserAccount.signIn.SignInRequest
import pl.norririo.framework.questUserAccount.signIn.SignInResponse
import pl.norririo.framework.questUserAccount.signUp.UserAuthorization
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.treespot.questCommon.quest.QuestDetail
import pl.norririo.treespot.questCommon.questGame.QuestGame
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import java.io.IOException

/**
 * The guide server's user API: results go to `user/api/quests` and `user/api/quizzes` with the
 * signed-in user's token and are answered in the old style (`{status, message, errors}`);
 * `user/api/sign_in` answers `{login, token}`, and the quests it keeps come on sign-in from
 * QuestStateDownloadService, so the sign-in's list of quests is empty.
 */
class GuideUserAccountNetworking(retrofit: Retrofit, private val userAccount: UserAccount<*>) : UserAccountNetworking {

    private interface Api {
        @POST("user/api/quests")
        fun sendQuest(@Header("Authorization") authorization: String, @Body body: RequestBody): Call<ResponseBody>

        @POST("user/api/quizzes")
        fun sendQuiz(@Header("Authorization") authorization: String, @Body body: RequestBody): Call<ResponseBody>

        @POST("user/api/sign_in")
        fun signIn(@Body body: RequestBody): Call<ResponseBody>
    }

    private val api = retrofit.create<Api>()
    private val converter = SendGameConverter()

    override suspend fun sendQuest(quest: QuestDetail) = send { api.sendQuest(it, body(Json.encodeToString(converter.convertQuest(quest)))) }

    override suspend fun sendQuiz(game: QuestGame) = send { api.sendQuiz(it, body(Json.encodeToString(converter.convertQuiz(game)))) }

    override suspend fun signIn(request: SignInRequest): SignInResponse = withContext(DispatcherProvider.IO) {
        object : RestResponseFactory<SignInResponse>() {
            /**
             * Only the token is read from the success JSON. A missing token makes getString throw
             * a JSONException.
             */
            override fun createSuccessResponse(json: String) =
                SignInResponse.Success(UserAuthorization(JSONObject(json).getString("token")), emptyList())

            override fun createFailureResponse(json: String) = failure(json) { message, errors -> SignInResponse.Failure(message, errors) }
            /**
             * A server error body is parsed like a failure answer, so its message and field errors
             * still reach SignInResponse.Failure.
             */
            override fun createServerError(errorJson: String) = createFailureResponse(errorJson)
            override fun createRequestError(failure: RequestFailure) = SignInResponse.ServerError(failure)
        }.executeAndParseCall { api.signIn(body(Json.encodeToString(request))) }
    }

    /**
     * The token is read when the factory invokes the call, so the request carries the session's
     * token at send time, not at construction.
     */
    private suspend fun send(call: (authorization: String) -> Call<ResponseBody>) = withContext(DispatcherProvider.IO) {
        object : OldApiResponseFactory<SendQuestResponse>() {
            override fun createSuccessResponse(json: String) = SendQuestResponse.Success
            override fun createFailureResponse(json: String) = failure(json) { message, errors -> SendQuestResponse.Failure(message, errors) }
            /**
             * Unlike sign-in, a server error here is not parsed: its raw body becomes the message
             * of an IOException wrapped in a RequestFailure.
             */
            override fun createServerError(errorJson: String) = SendQuestResponse.ServerError(RequestFailure(IOException(errorJson)))
            override fun createRequestError(failure: RequestFailure) = SendQuestResponse.ServerError(failure)
        }.executeAndParseCall { call("Bearer ${userAccount.userSession.token}") }
    }

    /**
     * Every request body is JSON sent with the application/json media type.
     */
    private fun body(json: String) = json.toRequestBody("application/json".toMediaType())

    /** `{message, errors: {field: message}}`: the message and the fields' messages. */
    private fun <T> failure(json: String, create: (String?, List<String>) -> T): T {
        // A body that is not a JSON object falls back to an empty object, which yields a null
        // message and an empty error list.
        val answer = runCatching { JSONObject(json) }.getOrDefault(JSONObject())
        val errors = answer.optJSONObject("errors")
        // A missing or empty message becomes null, and the field messages follow the key order of
        // the errors object. For example, {"message":"Bad","errors":{"login":"taken"}} gives
        // ("Bad", ["taken"]).
        return create(answer.optString("message").ifEmpty { null }, errors?.keys()?.asSequence()?.map { errors.getString(it) }?.toList().orEmpty())
    }
}
