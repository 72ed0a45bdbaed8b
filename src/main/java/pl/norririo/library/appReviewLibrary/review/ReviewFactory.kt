package pl.norririo.library.appReviewLibrary.review

import android.content.Context
import pl.norririo.library.appReviewLibrary.initialization.AppReviewConfiguration
import pl.norririo.library.appReviewLibrary.initialization.HappySessionConfig
import retrofit2.Retrofit

class ReviewFactory internal constructor(
    private val context: Context,
    private val configuration: AppReviewConfiguration,
    private val happySessionConfig: HappySessionConfig
) {

    private val api: ReviewApi by lazy {
        Retrofit.Builder().baseUrl(configuration.serverUrl).build().create(ReviewApi::class.java)
    }

    /** Every review made here shares the same stored counts and answer. */
    fun create() = Review(ReviewMemory(context), api, configuration, happySessionConfig)

    companion object {
        /** The factory of the last [AppReviewConfiguration.initializeFactory] call. */
        lateinit var initialized: ReviewFactory
    }
}
