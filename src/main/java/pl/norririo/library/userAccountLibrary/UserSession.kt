package pl.norririo.library.userAccountLibrary

/** Whether a user is signed in; [token] authorizes the user's requests (empty when signed out). */
sealed class UserSession {

    abstract val token: String

    data class OnSignedIn(override val token: String) : UserSession()

    object OnSignedOut : UserSession() {
        override val token: String = ""
    }
}
