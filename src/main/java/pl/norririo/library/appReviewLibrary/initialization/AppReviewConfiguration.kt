package pl.norririo.library.appReviewLibrary.initialization

import org.koin.core.context.GlobalContext
import pl.norririo.library.appReviewLibrary.review.ReviewFactory

/**
 * Who sends the review answers and where: [baseUrl] is the review server. The system property
 * `review.server.url`, when set, takes its place (for a local server).
 */
class AppReviewConfiguration(
    private val baseUrl: String,
    internal val packageName: String,
    internal val appVersion: String,
    internal val isDevelop: Boolean
) {

    internal val serverUrl: String get() = System.getProperty("review.server.url") ?: baseUrl

    /**
     * Builds the factory and keeps it as [ReviewFactory.initialized] for the UI module. Needs Koin
     * started with the Android context.
     */
    fun initializeFactory(happySessionConfig: HappySessionConfig): ReviewFactory =
        ReviewFactory(GlobalContext.get().get(), this, happySessionConfig)
            .also { ReviewFactory.initialized = it }
}
