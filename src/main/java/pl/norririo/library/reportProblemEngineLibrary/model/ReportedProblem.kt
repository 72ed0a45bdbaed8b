/*
 * Holds one user-submitted problem report, turns it into name/value pairs for a request, and
 * checks it against per-field requirement flags read from a BundleReader. asRequestList builds the
 * pairs in a fixed order and skips fields that are null or empty. validate runs each field's
 * missing-value test through isEmpty and collects a localized FormError for every required field
 * that fails. Both paths only read the constructor values, so they can be called in any order and
 * more than once.
 */
package pl.norririo.library.reportProblemEngineLibrary.model

import android.content.res.Resources
import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.serializer.LatLngSerializer
import pl.norririo.library.reportProblemEngineLibrary.R
import pl.norririo.library.reportProblemEngineLibrary.bundle.BundleReader
import pl.norririo.library.reportProblemEngineLibrary.configuration.Utils

@Serializable
data class ReportedProblem(
    val selectedCategoryId: Int? = null,
    val userName: String,
    val phoneNumber: String,
    val bugName: String,
    val bugDescription: String,
    val bugPhotoPath: String? = null,
    @Serializable(with = LatLngSerializer::class)
    val bugLocation: LatLng?,
    val emailAddress: String,
    val sendingEmail: Boolean,
    val itemId: Int?
) {

    /**
     * Pairs are name first and value second, with every value converted to text. The order of the
     * output follows the order of the checks below.
     */
    fun asRequestList(): List<Pair<String, String>> {
        val list = arrayListOf<Pair<String, String>>()
        // Local helper that appends one pair; the non-null bound on T keeps nullable fields from
        // reaching it without a check.
        fun <T : Any> add(value: T, name: String) = list.add(name to value.toString())

        // A null id is left out entirely, while zero is still sent as "0".
        selectedCategoryId?.let {
            add(selectedCategoryId, "category_dictionary_id")
        }

        itemId?.let {
            add(itemId, "item_id")
        }

        // Latitude and longitude go out as two separate pairs, and only when a location exists.
        bugLocation?.let {
            add(bugLocation.latitude, "latitude")
            add(bugLocation.longitude, "longitude")
        }

        // Empty strings count as absent and are left out, but strings made only of whitespace are
        // still sent.
        if (bugDescription.isNotEmpty()) {
            add(bugDescription, "description")
        }

        if (emailAddress.isNotEmpty()) {
            add(emailAddress, "email")
        }

        if (bugName.isNotEmpty()) {
            add(bugName, "name")
        }

        if (userName.isNotEmpty()) {
            add(userName, "user_name")
        }

        if (phoneNumber.isNotEmpty()) {
            add(phoneNumber, "phone")
        }
        // Always appended as "true" or "false". A report with every optional field null or empty
        // yields only [("receiveNotifications", "false")].
        add(sendingEmail, "receiveNotifications")
        return list
    }

    fun validate(bundleReader: BundleReader, resources: Resources) = validateWithReader(bundleReader, resources)

    /**
     * Errors come back in a fixed order: user name, phone, bug name, description, photo, location,
     * email, category. An empty list means the report passes.
     */
    private fun validateWithReader(bundleReader: BundleReader, resources: Resources): List<FormError> {
        val list = arrayListOf<FormError>()

        with(resources) {
            fun getString(id: Int) = this.getString(id)
            // Null results from isEmpty are dropped, so only failures are added to the list.
            fun addError(error: FormError?) = error?.let(list::add) ?: Unit

            addError(
                isEmpty(
                    { userName.isEmpty() },
                    bundleReader.requiredUserName(),
                    onEmptyError = {
                        FormError.UserName(
                            errorMessage = getString(R.string.report_bug_user_name_empty)
                        )
                    }
                )
            )

            addError(
                isEmpty(
                    { phoneNumber.isEmpty() },
                    bundleReader.requiredPhone(),
                    onEmptyError = {
                        FormError.Phone(
                            errorMessage = getString(R.string.report_bug_phone_empty)
                        )
                    }
                )
            )

            addError(
                isEmpty(
                    { bugName.isEmpty() },
                    bundleReader.requiredBugName(),
                    onEmptyError = {
                        FormError.BugName(
                            errorMessage = getString(R.string.report_bug_bug_name_empty)
                        )
                    }
                )
            )


            addError(
                isEmpty(
                    { bugDescription.isEmpty() },
                    bundleReader.requiredBugDescription(),
                    onEmptyError = {
                        FormError.Description(
                            errorMessage = getString(R.string.report_bug_bug_description_empty)
                        )
                    }
                )
            )

            // Only null counts as missing here; an empty path string passes.
            addError(
                isEmpty(
                    { bugPhotoPath == null },
                    bundleReader.requiredPhoto(),
                    onEmptyError = {
                        FormError.Photo(
                            errorMessage = getString(R.string.report_bug_bug_photo_empty)
                        )
                    }
                )
            )

            addError(
                isEmpty(
                    { bugLocation == null },
                    bundleReader.requiredLocation(),
                    onEmptyError = {
                        FormError.Position(
                            errorMessage = getString(R.string.report_bug_location_error)
                        )
                    }
                )
            )

            // Fails when the address is empty or rejected by Utils.isValidEmail. When email is not
            // required, even a malformed address produces no error.
            addError(
                isEmpty(
                    { emailAddress.isEmpty() || !Utils.isValidEmail(emailAddress) },
                    bundleReader.requiredEmail(),
                    onEmptyError = {
                        FormError.Email(
                            errorMessage = getString(R.string.report_bug_email_address_error)
                        )
                    }
                )
            )

            addError(
                isEmpty(
                    { selectedCategoryId == null },
                    bundleReader.requiredCategory(),
                    onEmptyError = {
                        FormError.CategoryId(
                            errorMessage = getString(R.string.report_bug_category_error)
                        )
                    }
                )
            )


        }

        return list

    }

    /**
     * validField returns true when the field is missing. When required is false, neither lambda
     * runs and null is returned. When required is true, onEmptyError runs only if the field is
     * missing, so the message string is looked up only for actual failures.
     */
    private fun isEmpty(
        validField: () -> Boolean,
        required: Boolean,
        onEmptyError: () -> FormError,
    ): FormError? {
        return if (required) {
            if (validField()) onEmptyError() else null
        } else null
    }


}
