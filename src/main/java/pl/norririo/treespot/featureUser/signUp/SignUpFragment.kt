/*
 * Runs the sign-up screen: the four text fields are read on demand and handed to a view model
 * shared across the login navigation graph, and the screen is redrawn from that view model's state
 * stream. Rendering swaps the button for a progress indicator while loading, shows a general
 * error, and sets per-field errors by matching each input layout's tag. Editing a field clears its
 * error until the next render. Moving to sign-in removes this screen from the back stack and
 * animates shared elements across.
 */
package pl.norririo.treespot.featureUser.signUp

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import org.koin.androidx.viewmodel.ext.android.navGraphViewModel
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.fadeIn
import pl.norririo.library.view_utils_library.fadeOut
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.databinding.FragmentUserSignUpBinding
import pl.norririo.treespot.featureUser.signUp.viewData.SignUpViewState
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider

internal class SignUpFragment : Fragment() {

    /**
     * Built from the fragment's own layoutInflater; onCreateView returns this binding's root.
     */
    private val viewBinding: FragmentUserSignUpBinding by lazyFragment {
        FragmentUserSignUpBinding.inflate(layoutInflater)
    }

    private val userPanelProvider: UserPanelProvider by ParentActivityDelegate()

    /**
     * Scoped to the login graph's back stack entry, so other screens in that graph see the same
     * instance and state.
     */
    private val viewModel: SignUpViewModel by navGraphViewModel(R.id.graph_login)

    val userLoginText: String
        get() = viewBinding.userLogin.text.toString()

    val passwordText: String
        get() = viewBinding.password.text.toString()

    val confirmPasswordText: String
        get() = viewBinding.confirmPassword.text.toString()

    val emailText: String
        get() = viewBinding.email.text.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Animates views that arrive as shared elements from another screen's navigation extras.
        sharedElementEnterTransition = TransitionInflater.from(context)
            .inflateTransition(android.R.transition.move)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = viewBinding.run {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setupKeyboardListener()
        signUpButton.onClick { signUp() }
        toSignInButton.onClick { goToSignIn() }

        // Only ACTION_DOWN triggers, so one Enter press submits once rather than on both down and
        // up; returning false lets other keys reach the field.
        email.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                signUp()
                true
            } else {
                false
            }
        }

        // The empty string clears the message shown under the field.
        userLogin.onTextChanged { userLoginLayout.error = "" }
        password.onTextChanged { passwordLayout.error = "" }
        confirmPassword.onTextChanged { confirmPasswordLayout.error = "" }
        email.onTextChanged { emailLayout.error = "" }

        // The run block is the expression body of onViewCreated, so it must end in Unit to match
        // the override.
        Unit
    }

    private fun setupKeyboardListener() {
        // Unregistered when the view is destroyed.
        KeyboardVisibilityEvent.setEventListener(requireActivity(), viewLifecycleOwner) { isOpen ->
            if (isOpen){
                // Hiding the header and subtitle while the keyboard is open leaves room for the
                // form.
                viewBinding.accountHeader.fadeOut(useHardware = true)
                viewBinding.accountSubtitle.fadeOut(useHardware = true)
            } else {
                viewBinding.accountHeader.fadeIn()
                viewBinding.accountSubtitle.fadeIn()
            }
        }
    }

    private fun setupViewModel() = with(viewModel) {
        // Null states are skipped, and the observer stops with the view's lifecycle.
        stateData.observeSkipNull(viewLifecycleOwner, ::renderView)
    }

    private fun goToSignIn() {
        val controller = findNavController()
        // Each view is paired with its own transitionName, which the sign-in layout needs to match
        // for the shared-element move.
        val extras = viewBinding.run {
            FragmentNavigatorExtras(
                signUpButton to signUpButton.transitionName,
                userLoginLayout to userLoginLayout.transitionName,
                passwordLayout to passwordLayout.transitionName
            )
        }
        // Drop this screen from the back stack before moving on to sign in
        findNavController().also {
            // Every entry for this destination is removed, so pressing back from sign-in does not
            // return here.
            it.backStack.removeAll { entry -> entry.destination.id == R.id.signUpFragment }
        }
        // This fragment's arguments are passed on to the sign-in destination unchanged.
        controller.navigate(R.id.actionToSignedIn, arguments, null, extras)
    }

    private fun signUp() = viewModel.signUp(
        userLogin = userLoginText,
        password = passwordText,
        confirmPassword = confirmPasswordText,
        email = emailText
    )

    private fun renderView(state: SignUpViewState) = viewBinding.run {
        // While loading, the progress indicator replaces the sign-up button and the sign-in button
        // is disabled.
        toSignInButton.isEnabled = !state.isLoading
        signUpProgress.setVisibilityBoolean(state.isLoading)
        signUpButton.setVisibilityBoolean(!state.isLoading)

        errorView.setVisibilityBoolean(state.error != null)
        // A null error sets null text on a hidden view.
        errorView.text = state.error?.getText(requireContext())

        // Only direct children of root are checked; a TextInputLayout tagged "email" gets
        // formErrors.getFor("email"), and layouts without a String tag are left untouched.
        root.children
            .filterIsInstance<TextInputLayout>()
            .forEach { layout ->
                (layout.tag as? String)?.let { fieldName ->
                    layout.error = state.formErrors.getFor(fieldName)
                }
            }
    }
}
