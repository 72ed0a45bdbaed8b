package pl.norririo.library.appReviewLibrary.review

import java.io.IOException
import kotlinx.coroutines.delay
import pl.norririo.library.appReviewLibrary.initialization.AppReviewConfiguration
import pl.norririo.library.appReviewLibrary.initialization.HappySessionConfig
import retrofit2.HttpException

/**
 * Counts happy sessions and keeps the user's answer until the review server has it.
 */
class Review internal constructor(
    private val memory: ReviewMemory,
    private val api: ReviewApi,
    private val configuration: AppReviewConfiguration,
    private val happySessionConfig: HappySessionConfig
) {

    /** True once enough happy sessions were counted, until the user answers. */
    val shouldAskForReview: Boolean
        get() = !memory.answered && memory.happySessions >= happySessionConfig.sessions

    /**
     * Sends an answer that has not reached the server yet, then counts this session as happy
     * once it has lasted the configured duration. Cancelled earlier, it counts nothing.
     */
    suspend fun applicationStarted() {
        sendAnswer()
        if (memory.answered) return
        delay(happySessionConfig.duration)
        memory.happySessions = memory.happySessions + 1
    }

    /** Stores the user's [rating] (1–5); the review is not asked for again. */
    fun answer(rating: Int) {
        memory.rating = rating.toLong()
        memory.sent = false
        memory.answered = true
    }

    /** Sends the stored answer; when the server cannot be reached it is tried at the next start. */
    suspend fun sendAnswer() {
        if (!memory.answered || memory.sent) return
        try {
            api.sendAnswer(
                packageName = configuration.packageName,
                appVersion = configuration.appVersion,
                platform = "android",
                develop = configuration.isDevelop,
                rating = memory.rating.toInt()
            )
            memory.sent = true
        } catch (e: IOException) {
            // Unsent: kept for the next start.
        } catch (e: HttpException) {
            // Refused: kept for the next start.
        }
    }
}
