/*
 * Runs NetworkReportProblemRepository against a local GuideServer that serves files from
 * stubs/server/data. One test loads categories, sends a report, stores its token in TokenMemory,
 * and finds that report's header by token. The other sends a report with an empty name and maps
 * the server's rejection to form errors.
 */
package pl.norririo.library.reportProblemEngineLibrary.repository

import android.app.Application
import java.io.File
import kotlinx.coroutines.runBlocking
import androidx.startup.InitializationProvider
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.reportProblemEngineLibrary.Api
import pl.norririo.library.reportProblemEngineLibrary.model.FormError
import pl.norririo.library.reportProblemEngineLibrary.model.ReportToken
import pl.norririo.library.reportProblemEngineLibrary.model.ReportedProblem
import stubs.server.GuideServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkReportProblemRepositoryTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server and a
     * repository pointing at that server's URL; stop in the After method shuts it down.
     */
    private val server = GuideServer.start(dataDir = File("stubs/server/data"))
    private val repository = NetworkReportProblemRepository(Api(server.url))

    /** Android starts the manifest's providers with the app; Robolectric leaves that to the test. */
    @Before
    fun startProviders() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    @After
    fun stop() = server.stop()

    private fun problem(name: String) = ReportedProblem(
        userName = "Ann", phoneNumber = "", bugName = name, bugDescription = "Tree across the path",
        bugLocation = LatLng.create(53.92, 14.50), emailAddress = "", sendingEmail = false, itemId = null
    )

    @Test
    fun reportIsSentAndItsHeaderReadBackByItsToken() = runBlocking {
        val categories = repository.getCategories()
        assertTrue(categories is CategoryResponse.Success && categories.categories.isNotEmpty())

        // asRequestList supplies the form fields in the shape the server reads.
        val sent = repository.sendProblem(problem("Fallen tree").asRequestList(), null)
        val token = (sent as SendProblemResponse.Success).token!!
        // The token is stored before getHeaders, which this test relies on to find the new report
        // among the headers.
        TokenMemory.addToken(ReportToken(token))

        // single fails if no header, or more than one, carries the token.
        val header = repository.getHeaders().single { it.token.value == token }
        assertEquals("Fallen tree", header.name)
        assertEquals(53.92, header.position.latitude, 1e-6)
    }

    @Test
    fun missingRequiredFieldComesBackAsItsFormError() = runBlocking {
        // An empty bugName is the only missing required field, so exactly one BugName error is
        // expected.
        val rejected = repository.sendProblem(problem("").asRequestList(), null)
        val errors = (rejected as SendProblemResponse.Failure).errors.toFormErrors()
        assertEquals(listOf(FormError.BugName::class), errors.map { it::class })
    }
}
