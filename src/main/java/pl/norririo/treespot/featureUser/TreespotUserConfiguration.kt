/*
 * Plugs the guide's user account into the account library by supplying the name the session is
 * stored under, its serializer and which stored field is the token. It also supplies the Koin
 * module for the user screens. That module builds one HTTP client with the authentication
 * interceptor and one UserApi on the server's base URL. The view models get these through get().
 */
package pl.norririo.treespot.featureUser

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import kotlinx.serialization.KSerializer
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.framework.core.init.Core
import pl.norririo.library.userAccountLibrary.UserAccountConfiguration
import pl.norririo.treespot.featureUser.account.UserAccountViewModel
import pl.norririo.treespot.featureUser.httpClient.AndroidDeviceInterceptor
import pl.norririo.treespot.featureUser.httpClient.AuthenticationInterceptor
import pl.norririo.treespot.featureUser.network.UserApi
import pl.norririo.treespot.featureUser.signIn.SignInViewModel
import pl.norririo.treespot.featureUser.signUp.SignUpViewModel
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewModel

/** User accounts of the guide server: the session on the device, the user API and the screens' models. */
class TreespotUserConfiguration : UserAccountConfiguration<TreespotUserData> {

    override val preferencesName: String = "treespot_user_account"

    override val dataSerializer: KSerializer<TreespotUserData> = TreespotUserData.serializer()

    override fun tokenOf(data: TreespotUserData): String = data.token

    override val modules: List<Module> = listOf(module {
        // Both definitions are single, so one client and one UserApi are shared by every view
        // model that resolves them.
        single { userHttpClient(AuthenticationInterceptor(get())) }
        single { UserApi(get(), Core.serverUrl(Core.SERVER_URL)) }
        viewModel { UserPanelViewModel() }
        viewModel { SignInViewModel() }
        viewModel { SignUpViewModel(get(), get()) }
        viewModel { UserAccountViewModel(get(), get()) }
    })

    companion object {

        /** The client of the user API; answers of any status are handed back, not thrown. */
        fun userHttpClient(authenticationInterceptor: AuthenticationInterceptor) = HttpClient(OkHttp) {
            // The configurer is applied before expectSuccess is set, so false is the value the
            // client ends up with.
            HttpClientConfigurer(AndroidDeviceInterceptor(), authenticationInterceptor)(this)
            expectSuccess = false
        }
    }
}
