package pl.norririo.library.userAccountLibrary

import kotlinx.serialization.KSerializer
import org.koin.core.module.Module

/**
 * What an app tells the library about its users: how the signed-in user's data [T] is kept on the
 * device, where its token is, and the Koin [modules] of the app's account screens.
 */
interface UserAccountConfiguration<T> {

    /** The SharedPreferences file that keeps the session. */
    val preferencesName: String

    val dataSerializer: KSerializer<T>

    fun tokenOf(data: T): String

    val modules: List<Module>
}
