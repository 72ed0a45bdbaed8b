/*
 * Holds one optional message per form field and turns the messages that are set into either a
 * quoted summary string or a list of FormError values.
 */
package pl.norririo.library.reportProblemEngineLibrary.model

class Errors(
    val category_dictionary_id: String?,
    val latitude: String?,
    val longitude: String?,
    val description: String?,
    val email: String?,
    val name: String?,
    val user_name: String?,
    val phone: String?,
    val region_id: String?,
    val upload: String?,
) {
    override fun toString(): String {
        // Quotes each non-null message in declaration order, so email "bad" and phone "short" give
        // : "bad", "short"; with no messages the result is an empty string with no colon.
        val lines = listOf(
            category_dictionary_id, latitude, longitude, description, email, name, user_name, phone, region_id, upload
        ).filterNotNull().map { "\"$it\"" }
        return if (lines.isEmpty()) "" else ": "+lines.joinToString()
    }

    /**
     * Builds one FormError per non-null field checked below, in that order, with one for the
     * coordinates; empty when none are set.
     */
    fun toFormErrors(): List<FormError> {
        val formErrors = mutableListOf<FormError>()
        category_dictionary_id?.let { formErrors.add(FormError.CategoryId(it)) }
        description?.let { formErrors.add(FormError.Description(it)) }
        email?.let { formErrors.add(FormError.Email(it)) }
        name?.let { formErrors.add(FormError.BugName(it)) }
        user_name?.let { formErrors.add(FormError.UserName(it)) }
        phone?.let { formErrors.add(FormError.Phone(it)) }
        region_id?.let { formErrors.add(FormError.Position(it)) }
        (latitude ?: longitude)?.let { formErrors.add(FormError.Position(it)) }
        upload?.let { formErrors.add(FormError.Upload(it)) }

        return formErrors
    }
}
