/*
 * Hosts a subclass of BugReportingFragment in a FragmentActivity, with Koin running
 * BugReportingModule and a GuideServer receiving reports. showForm sets up the form to require a
 * name, a description, a photo, a location and an email, and to send to that server. One test
 * presses send on an empty form and checks which errors appear; the other fills every field,
 * sends, and checks that the form is reset. Both the fragment and the category spinner take their
 * ReportBugViewModel through sharedViewModel, so they work on the same instance, which is tied to
 * the activity.
 */
package pl.norririo.library.bug_reporting_library

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.startup.InitializationProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.android.viewmodel.ext.android.sharedViewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import pl.norririo.library.bug_reporting_library.bug_reporting.ReportBugViewModel
import pl.norririo.library.bug_reporting_library.bug_reporting.view.BugReportingFragment
import pl.norririo.library.bug_reporting_library.categories.CategoriesSpinnerFragment
import pl.norririo.library.bug_reporting_library.initialization.BugReportingModule
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.reportProblemEngineLibrary.bundle.ReportProblemBundleAssembler
import pl.norririo.treespot.awaitOnMain
import stubs.server.GuideServer

/**
 * Opening the map does nothing here; the position is handed to the view model directly in the
 * test.
 */
class TestBugReportingFragment : BugReportingFragment() {
    override val viewModel: ReportBugViewModel by sharedViewModel()
    override fun openMapForPosition(bugPosition: LatLngAlt?) = Unit
    override fun createCategorySpinnerFragment(): CategoriesSpinnerFragment = TestCategoriesFragment()
}

class TestCategoriesFragment : CategoriesSpinnerFragment() {
    /**
     * Shares the form's view model, so the spinner and the form see the same category.
     */
    override val viewModel: ReportBugViewModel by sharedViewModel()
}

/** The report form as the app configures it, sending to the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BugReportingFragmentTest {

    private val server = GuideServer.start(dataDir = File("stubs/server/data"))
    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * Properties and init run in declaration order, so Koin is started after the server and the
     * context and before the activity below is built.
     */
    init {
        // This runs the androidx.startup initializers before the form uses anything they set up.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        startKoin {
            androidContext(context)
            modules(BugReportingModule())
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * This is declared after init, so the activity is only built once Koin is running.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun showForm(): View {
        val fragment = TestBugReportingFragment().apply {
            // Reports go to the local server's address, with category id 2 chosen in advance.
            arguments = ReportProblemBundleAssembler(server.url)
                .withCategory().withCategoryId(2)
                .withEmail(true).withLocation().withPhoto(true)
                .withBugName(true).withBugDescription(true)
                .withSendingEmail().withoutRules()
                .build()
        }
        // commitNow adds the fragment at once; idling the main looper then runs the work it
        // posted, so requireView returns a laid-out form.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.requireView()
    }

    private fun View.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun anEmptyFormShowsTheRequiredFieldsWithoutSending() {
        val view = showForm()
        // Validation results show only once the main looper runs after the click.
        view.findViewById<View>(R.id.send).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        listOf(R.id.bug_name_error, R.id.bug_description_error, R.id.bug_photo_error,
            R.id.bug_location_error, R.id.email_address_error).forEach { assertEquals(true, view.visible(it)) }
        assertEquals(false, view.visible(R.id.bug_category_error))
        // A hidden progress view shows that no sending began.
        assertEquals(false, view.visible(R.id.sending_progress))
    }

    @Test
    fun aFilledFormIsSentAndReset() {
        val view = showForm()
        view.type(R.id.bug_name, "Fallen tree")
        view.type(R.id.bug_description, "Across the trail")
        view.type(R.id.email_address, "walker@example.org")

        // The photo comes from the gallery.
        val picture = File(context.cacheDir, "picked.jpg").apply {
            // A real 40 by 30 JPEG is written to the cache, so the picked file can be decoded.
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        view.findViewById<View>(R.id.from_gallery).performClick()
        // The gallery click started an activity for a result. The test answers that same request
        // with RESULT_OK and the file's URI.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, view.visible(R.id.photo_layout))

        // The position comes as the map picker hands it over.
        (activity.supportFragmentManager.fragments[0] as TestBugReportingFragment).viewModel
            .onLocationChanged(LatLngAlt.create(latitude = 53.91, longitude = 14.49))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, view.visible(R.id.last_location))

        view.findViewById<View>(R.id.send).performClick()
        // Sending runs asynchronously; the test waits until the latest toast is the "bug sent"
        // message.
        awaitOnMain { ShadowToast.getTextOfLatestToast() == context.getString(R.string.report_bug_bug_sent) }
        // The photo went out scaled, written beside the picked copy.
        assertTrue(File(context.cacheDir, "EasyImage/report_bug.jpg").exists())

        // After sending, the form is reset: the name is empty, photo and location are hidden, and
        // the button shows its send label again.
        assertEquals("", view.findViewById<EditText>(R.id.bug_name).text.toString())
        assertEquals(false, view.visible(R.id.photo_layout))
        assertEquals(false, view.visible(R.id.last_location))
        assertEquals(context.getString(R.string.report_bug_send), view.findViewById<Button>(R.id.send).text)
    }
}
