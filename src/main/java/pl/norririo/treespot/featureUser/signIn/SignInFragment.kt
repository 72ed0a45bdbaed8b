/*
 * Runs the sign-in screen: it reads the login and password fields, sends them to a view model that
 * is shared across the login navigation graph, and redraws the form from each state that view
 * model publishes. Submission starts from the sign-in button or from Enter in the password field.
 * Keyboard visibility fades the header in and out, and text edits clear the general error. Moving
 * to sign-up carries three views across as shared elements and removes this screen from the back
 * stack.
 */
package pl.norririo.treespot.featureUser.signIn

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.navGraphViewModels
import com.google.android.material.textfield.TextInputLayout
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.evanesceView
import pl.norririo.library.view_utils_library.fadeIn
import pl.norririo.library.view_utils_library.fadeOut
import pl.norririo.library.view_utils_library.hideKeyboard
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.onTextChanged
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.databinding.FragmentUserSignInBinding
import pl.norririo.treespot.featureUser.requestCode.getRequestCode
import pl.norririo.treespot.featureUser.signIn.viewData.SignInViewState

class SignInFragment : Fragment() {

    private val viewBinding: FragmentUserSignInBinding by lazyFragment { FragmentUserSignInBinding.inflate(layoutInflater) }

    /**
     * Scoped to the graph_login navigation graph, so every destination in that graph gets the same
     * instance while the graph stays on the back stack.
     */
    private val viewModel: SignInViewModel by navGraphViewModels(R.id.graph_login)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The move transition animates the views that share transition names with the previous
        // screen into their positions here.
        sharedElementEnterTransition = TransitionInflater.from(context).inflateTransition(android.R.transition.move)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Returns the binding's root, so the layout comes from the binding rather than from the
        // container and inflater passed in.
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setupKeyboardListener()
        setupClicks()
        setupPasswordKeyboard()
        setupTextChanged()
    }

    private fun setupViewModel() {
        // Tied to viewLifecycleOwner, so rendering stops when the view is destroyed, even though
        // the view model lives on.
        viewModel.stateData.observeSkipNull(viewLifecycleOwner) { renderView(it) }
    }

    private fun setupTextChanged() {
        viewBinding.password.onTextChanged {
            // Any edit to either field hides the general error, while field-level errors stay
            // until the next state arrives.
            viewBinding.errorView.evanesceView()
        }
        viewBinding.userLogin.onTextChanged {
            viewBinding.errorView.evanesceView()
        }
    }

    private fun setupPasswordKeyboard() {
        // Only ACTION_DOWN is acted on, so one Enter press submits once even though an ACTION_UP
        // follows; returning true consumes the key.
        viewBinding.password.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                signIn()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    private fun setupClicks() {
        viewBinding.signInButton.onClick { signIn() }
        viewBinding.toSignUpButton.onClick { goToSignUp() }
        viewBinding.forgotPasswordButton.onClick { }
    }

    private fun signIn() {
        val login = viewBinding.userLogin.text.toString()
        val pass = viewBinding.password.text.toString()
        // Without fragment arguments the request code is null; otherwise getRequestCode derives it
        // from the bundle.
        viewModel.signIn(login, pass, arguments?.let(::getRequestCode))
        requireActivity().hideKeyboard(viewBinding.userLoginLayout)
        requireActivity().hideKeyboard(viewBinding.passwordLayout)
    }


    private fun setupKeyboardListener() {
        // Unregistered when the view is destroyed.
        KeyboardVisibilityEvent.setEventListener(requireActivity(), viewLifecycleOwner, object :
            KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) {
                // The header and subtitle are hidden while the keyboard is open and shown again
                // when it closes.
                if (isOpen) {
                    viewBinding.accountHeader.fadeOut(animate = true)
                    viewBinding.accountSubtitle.fadeOut(animate = true)
                } else {
                    viewBinding.accountHeader.fadeIn()
                    viewBinding.accountSubtitle.fadeIn()
                }
            }
        })
    }

    private fun goToSignUp() {
        val extras = FragmentNavigatorExtras(
            viewBinding.signInButton to viewBinding.signInButton.transitionName,
            viewBinding.userLoginLayout to viewBinding.userLoginLayout.transitionName,
            viewBinding.passwordLayout to viewBinding.passwordLayout.transitionName
        )
        // Drops every back stack entry whose destination class is this fragment, so Back from
        // sign-up does not come back to a sign-in screen.
        findNavController().backStack.removeAll { entry ->
            (entry.destination as? FragmentNavigator.Destination)?.className == SignInFragment::class.java.name
        }
        // Forwards this fragment's arguments, so a request code reaches sign-up too.
        findNavController().navigate(R.id.actionToSignedUp, arguments, null, extras)

    }

    private fun renderView(state: SignInViewState) {
        // While loading, the navigation buttons are disabled and the progress indicator takes the
        // sign-in button's place.
        viewBinding.toSignUpButton.isEnabled = !state.isLoading
        viewBinding.forgotPasswordButton.isEnabled = !state.isLoading

        viewBinding.signInProgress.setVisibilityBoolean(state.isLoading)
        viewBinding.signInButton.setVisibilityBoolean(!state.isLoading)
        viewBinding.errorView.setVisibilityBoolean(state.error != null)
        // When error is null the view is hidden and its text is cleared. Only direct children of
        // root are scanned below, so a layout nested deeper, or one without a String tag, keeps
        // whatever error it already had.
        viewBinding.errorView.text = state.error?.getText(requireContext())

        // Each input layout's tag holds the form field key its error is looked up by
        viewBinding.root.children.filterIsInstance<TextInputLayout>().forEach { textInputLayout ->
            (textInputLayout.tag as? String)?.let { key ->
                textInputLayout.error = state.formErrors.getFor(key)
            }
        }
    }

}
