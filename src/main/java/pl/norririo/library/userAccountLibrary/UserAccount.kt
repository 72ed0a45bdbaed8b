package pl.norririo.library.userAccountLibrary

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.serialization.json.Json

/**
 * The signed-in user, kept in SharedPreferences so that the session outlives the process: a new
 * instance over the same preferences starts with the stored session.
 */
class UserAccount<T>(private val configuration: UserAccountConfiguration<T>, context: Context) {

    private val preferences = context.getSharedPreferences(configuration.preferencesName, Context.MODE_PRIVATE)

    private val sessionData = MutableLiveData(readSession())

    /** The current session, then each change; values set off the main thread arrive posted. */
    val userSessionLiveData: LiveData<UserSession> get() = sessionData

    val userSession: UserSession
        get() = readSession()

    fun signIn(data: T) {
        preferences.edit().putString(KEY_USER_DATA, Json.encodeToString(configuration.dataSerializer, data)).apply()
        publish(UserSession.OnSignedIn(configuration.tokenOf(data)))
    }

    fun signOut() {
        preferences.edit().remove(KEY_USER_DATA).apply()
        publish(UserSession.OnSignedOut)
    }

    private fun readSession(): UserSession =
        preferences.getString(KEY_USER_DATA, null)
            ?.let { runCatching { Json.decodeFromString(configuration.dataSerializer, it) }.getOrNull() }
            ?.let { UserSession.OnSignedIn(configuration.tokenOf(it)) }
            ?: UserSession.OnSignedOut

    private fun publish(session: UserSession) {
        if (Looper.myLooper() == Looper.getMainLooper()) sessionData.value = session else sessionData.postValue(session)
    }

    private companion object {
        const val KEY_USER_DATA = "user_data"
    }
}
