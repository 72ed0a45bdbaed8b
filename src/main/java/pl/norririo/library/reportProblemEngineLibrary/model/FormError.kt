package pl.norririo.library.reportProblemEngineLibrary.model

/**
 * Because the class is sealed, a when over FormError can cover every subtype without an else
 * branch.
 */
sealed class FormError(val message: String) {
    override fun toString(): String = "javaClass : $message"

    class CategoryId(message: String) : FormError(message)
    class Position(message: String) : FormError(message)
    class Description(message: String) : FormError(message)
    class Email(message: String) : FormError(message)
    class BugName(message: String) : FormError(message)
    class UserName(message: String) : FormError(message)
    class Phone(message: String) : FormError(message)
    class Upload(message: String) : FormError(message)
    class Photo(message: String) : FormError(message)
}
