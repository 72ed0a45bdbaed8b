/*
 * Checks the report-a-problem form. A bundle built with ReportProblemBundleAssembler is read back
 * by BundleReader with the chosen fields, required flags, category id and URL.
 * ReportedProblem.validate reports only required fields that are missing or invalid, in a fixed
 * order. asRequestList turns a problem into the name and value pairs that get sent.
 */
package pl.norririo.library.reportProblemEngineLibrary

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.reportProblemEngineLibrary.bundle.BundleReader
import pl.norririo.library.reportProblemEngineLibrary.bundle.ReportProblemBundleAssembler
import pl.norririo.library.reportProblemEngineLibrary.model.FormError
import pl.norririo.library.reportProblemEngineLibrary.model.ReportedProblem

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReportProblemFormTest {

    /**
     * Builds a problem with every user input empty by default, so each test sets only what it
     * checks; bugName is always filled and itemId always null.
     */
    private fun problem(userName: String = "", phone: String = "", email: String = "", location: LatLng? = null) =
        ReportedProblem(
            userName = userName, phoneNumber = phone, bugName = "Fallen tree",
            bugDescription = "", bugLocation = location, emailAddress = email,
            sendingEmail = false, itemId = null
        )

    @Test
    fun assembledBundleReadsBackTheChosenFieldsAndUrl() {
        // Fields added with required = false read back as optional, while withUserName() with no
        // argument reads back as required; fields never added, such as phone and e-mail, read back
        // as absent.
        val reader = BundleReader(
            ReportProblemBundleAssembler("http://localhost/")
                .withCategory(required = false).withCategoryId(7)
                .withUserName().withPhoto(required = false)
                .withoutRules()
                .build()
        )
        assertEquals("http://localhost/", reader.url)
        assertTrue(reader.withCategory())
        assertFalse(reader.requiredCategory())
        assertEquals(7, reader.categoryId)
        assertTrue(reader.withUserName() && reader.requiredUserName())
        assertTrue(reader.withPhoto())
        assertFalse(reader.requiredPhoto() || reader.withPhone() || reader.withEmail())
        assertFalse(reader.shouldShowRules())
        // An assembler with no calls shows the rules, so withoutRules is what turns them off.
        assertTrue(BundleReader(ReportProblemBundleAssembler("u").build()).shouldShowRules())
        // A category id of -1 reads back as null rather than as a number.
        assertNull(BundleReader(ReportProblemBundleAssembler("u").withCategoryId(-1).build()).categoryId)
    }

    @Test
    fun validationReportsOnlyRequiredFieldsThatAreMissingOrInvalid() {
        val resources = RuntimeEnvironment.getApplication().resources
        // Phone is added as optional, so its empty value yields no error, while user name,
        // location and e-mail are required and checked.
        val reader = BundleReader(
            ReportProblemBundleAssembler("u").withUserName().withPhone(required = false)
                .withEmail().withLocation().build()
        )
        // Errors come in the order user name, position, e-mail; an e-mail that is present but
        // malformed is reported just as a missing one would be.
        val errors = problem(email = "not-an-address").validate(reader, resources)
        assertEquals(
            listOf(FormError.UserName::class, FormError.Position::class, FormError.Email::class),
            errors.map { it::class }
        )
        // Messages are string resources, so the expected text is read from the application's
        // resources rather than written as a literal.
        assertEquals(resources.getString(R.string.report_bug_user_name_empty), errors[0].message)
        assertTrue(
            problem(userName = "Ann", email = "ann@example.com", location = LatLng.create(53.9, 14.4))
                .validate(reader, resources).isEmpty()
        )
    }

    @Test
    fun requestListLeavesOutEmptyFieldsAndSendsTheLocationAsAPair() {
        // Empty user name, e-mail and description and the null itemId are left out; the location
        // becomes separate latitude and longitude entries; the false boolean is still sent, as
        // receiveNotifications; pairs are compared in order.
        assertEquals(
            listOf("latitude" to "53.9", "longitude" to "14.4", "name" to "Fallen tree",
                "phone" to "600", "receiveNotifications" to "false"),
            problem(phone = "600", location = LatLng.create(53.9, 14.4)).asRequestList()
        )
    }
}
