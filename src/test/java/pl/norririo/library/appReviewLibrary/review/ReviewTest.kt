/*
 * Drives the review flow built from HappySessionConfig(2, 300 ms). A session counts only when
 * applicationStarted runs through the whole duration. After two counted sessions a review is asked
 * for; once answered, it is no longer asked for, and the rating reaches the review server. Every
 * factory.create() makes a new instance, yet each sees the sessions counted before, so the count
 * lives outside the instances.
 */
package pl.norririo.library.appReviewLibrary.review

import android.app.Application
import java.io.File
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.norririo.library.appReviewLibrary.initialization.AppReviewConfiguration
import pl.norririo.library.appReviewLibrary.initialization.HappySessionConfig
import stubs.server.GuideServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewTest {

    /**
     * The server starts for each test instance and is stopped in stop.
     */
    private val server = GuideServer.start(dataDir = File("stubs/server/data"))

    @After
    fun stop() {
        stopKoin()
        server.stop()
        System.clearProperty("review.server.url")
    }

    @Test
    fun asksAfterEnoughLongSessionsUntilAnsweredAndSendsTheAnswer() = runBlocking {
        // Koin holds the application context, which the review objects resolve.
        startKoin { androidContext(RuntimeEnvironment.getApplication()) }
        // This sends review requests to the local server's review path.
        System.setProperty("review.server.url", "${server.url}review/")
        val factory = AppReviewConfiguration("https://review-server.example:8443/review/", "app.id", "1.0.3", false)
            .initializeFactory(HappySessionConfig(2, 300.milliseconds))

        // A session closed before the duration does not count.
        withTimeoutOrNull(50) { factory.create().applicationStarted() }
        // This is the first complete session, so the count is 1 of 2 and no review is asked for
        // yet.
        factory.create().applicationStarted()
        assertFalse(factory.create().shouldAskForReview)
        // The second complete session brings the count to 2, so a review is asked for.
        factory.create().applicationStarted()
        assertTrue(factory.create().shouldAskForReview)

        // The answer, a rating of 4, stops further asking.
        factory.create().answer(4)
        assertFalse(factory.create().shouldAskForReview)
        factory.create().applicationStarted()
        // The server received exactly one answer, with the package name and the rating as strings.
        assertEquals(listOf("app.id" to "4"), server.reviewAnswers.map { it["packageName"] to it["rating"] })
    }
}
