/*
 * Hosts the user panel's navigation (sign-in, sign-up and account screens) and hides the panel
 * through a port taken from portProvider. Once the view state is restored, it wires back handling,
 * the close button and top inset padding. It also collects sign-in and sign-up requests from the
 * port's view model and navigates with each request code in a bundle. A session observer reports
 * success for the request code on the current sign-in or sign-up entry, then opens the account
 * screen. Every navigation first removes emptyFrag entries from the back stack.
 */
package pl.norririo.treespot.featureUser.userPanel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.navGraphViewModel
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.insets.activityInsets
import pl.norririo.treespot.featureUser.databinding.FragmentUserPanelBinding
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.requestCode.RequestCode
import pl.norririo.treespot.featureUser.requestCode.getRequestCode
import pl.norririo.treespot.featureUser.signIn.SignInViewModel

class UserPanelFragment : Fragment() {

    /**
     * onCreateView returns this binding's root, inflated from the fragment's own layoutInflater,
     * so the inflater and container passed to onCreateView are not used.
     */
    private val viewBinding by lazyFragment { FragmentUserPanelBinding.inflate(layoutInflater) }
    private val portProvider: UserPanelProvider by ParentActivityDelegate()
    private val port: UserPanelPort get() = portProvider.port
    /**
     * Read through the port on every access, so the model always belongs to whatever port the
     * provider currently holds.
     */
    private val model: UserPanelViewModel get() = port.userPanelViewModel
    private val userAccount: UserAccount<*> by inject()
    private val signInViewModel by navGraphViewModel<SignInViewModel>(R.id.graph_login) { controller }
    /**
     * Looked up in the activity by the host view id on every access, so it needs the fragment
     * attached to an activity whose layout contains that host.
     */
    private val controller: NavController get() = requireActivity().findNavController(R.id.user_panel_host_fragment)

    private fun setupClicks() {
        viewBinding.closeButton.onClick {
            port.hidePanel()
        }
    }

    private fun setupInsets(root: View) {
        // Null inset values are skipped, so the root keeps its last top padding until real insets
        // arrive.
        activityInsets.observeSkipNull(viewLifecycleOwner) { insets ->
            root.updatePadding(top = insets.systemWindowInsetTop)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    /**
     * Each callback, collector and observer registered here is tied to viewLifecycleOwner and is
     * dropped when the view is destroyed.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The placeholder destination means the panel has nothing to show, so it is hidden
        // straight away.
        if (controller.currentDestination?.id == R.id.emptyFrag) {
            port.hidePanel()
        }
        // Back steps through the panel's own back stack first and hides the panel when nothing is
        // left to show.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // popBackStack returns false when nothing could be popped, which also hides the panel.
            if (!controller.popBackStack() || controller.currentDestination == null) {
                port.hidePanel()
            }
        }
        setupClicks()
        setupInsets(requireView())

        // launchWhenStarted runs the collection only while the view is at least started and
        // cancels it with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            model.signInRequests.collect { goToSignIn(it) }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            model.signUpRequests.collect { goToSignUp(it) }
        }
        // A sign-in or sign-up on the panel's screen answers the request that opened it and shows the account.
        userAccount.userSessionLiveData.observeSkipNull(viewLifecycleOwner) { session ->
            val entry = controller.currentBackStackEntry
            // With no current entry, the id is null, is not in the list, and nothing happens.
            if (session is UserSession.OnSignedIn && entry?.destination?.id in listOf(R.id.signInFragment, R.id.signUpFragment)) {
                // If no request code can be read from the arguments, no success is reported, but
                // the account screen still opens.
                entry?.arguments?.let(::getRequestCode)?.let(::successfullyLogged)
                goToUserAccount(popOtherViews = true)
            }
        }

    }

    /**
     * Forwards the request code to the port so the code that asked for sign-in learns that it
     * succeeded.
     */
    fun successfullyLogged(requestCode: RequestCode) {
        port.successfullyLoggedIn(requestCode)
    }

    private fun goToUserAccount(popOtherViews: Boolean) {
        // Drop the placeholder destination before navigating further
        controller.backStack.removeAll { it.destination.id == R.id.emptyFrag }
        controller.navigate(
            if (popOtherViews) R.id.actionToUserAccountPop
            else R.id.actionToUserAccount
        )
    }

    private fun goToSignUp(requestCode: RequestCode) {
        controller.backStack.removeAll { it.destination.id == R.id.emptyFrag }
        controller.navigate(
            R.id.actionToSignedUp,
            RequestCode.inBundle(requestCode)
        )
    }


    private fun goToSignIn(requestCode: RequestCode) {
        // A session that is already signed in skips the sign-in screen and goes straight to the
        // account.
        if (userAccount.userSession is UserSession.OnSignedIn) return goToUserAccount(popOtherViews = true)
        controller.backStack.removeAll { it.destination.id == R.id.emptyFrag }
        controller.navigate(
            R.id.actionToSignedIn,
            RequestCode.inBundle(requestCode)
        )
    }


}
