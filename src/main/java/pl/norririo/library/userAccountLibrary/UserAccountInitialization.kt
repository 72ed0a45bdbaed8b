package pl.norririo.library.userAccountLibrary

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * Registers the app's [UserAccount] (a single, injected as `UserAccount<*>` or with the app's data
 * type) and the configuration's modules in the running Koin.
 */
class UserAccountInitialization<T>(private val configuration: UserAccountConfiguration<T>) {

    fun initialize() {
        val accountModule = module {
            single { UserAccount(configuration, androidContext()) }
        }
        loadKoinModules(listOf(accountModule) + configuration.modules)
    }
}
