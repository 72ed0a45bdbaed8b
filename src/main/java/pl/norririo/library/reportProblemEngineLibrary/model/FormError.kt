/*
 * Sealed kinds of form error, each carrying one message; callers can branch on the subclass to
 * find the failing field, and Errors.toFormErrors creates them.
 */
package pl.norririo.library.reportProblemEngineLibrary.model

sealed class FormError(val message: String) {
    /**
     * Uses the runtime subclass name, so Email("bad") prints as Email : bad.
     */
    override fun toString(): String = "${javaClass.simpleName} : $message"

    class CategoryId(errorMessage: String) : FormError(errorMessage)
    class Position(errorMessage: String) : FormError(errorMessage)
    class Description(errorMessage: String) : FormError(errorMessage)
    class Email(errorMessage: String) : FormError(errorMessage)
    class BugName(errorMessage: String) : FormError(errorMessage)
    class UserName(errorMessage: String) : FormError(errorMessage)
    class Phone(errorMessage: String) : FormError(errorMessage)
    class Upload(errorMessage: String) : FormError(errorMessage)
    class Photo(errorMessage: String) : FormError(errorMessage)
}
