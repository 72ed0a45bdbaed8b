/*
 * Gives the sign-up form's fourteen views as typed fields. Either inflate call builds
 * fragment_user_sign_up and passes its root to bind. bind finds each view by id in a fixed order
 * and calls the private constructor only if all are present; otherwise it throws, naming the first
 * one missing. The fields are final and set once, and getRoot returns the layout root, which is
 * kept privately.
 */
package pl.norririo.treespot.featureUser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.norririo.treespot.featureUser.R;

/** The views of fragment_user_sign_up, each found once by id in bind. */
public final class FragmentUserSignUpBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot; its type makes bind require a
   * ConstraintLayout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountHeader;

  @NonNull
  public final TextView accountSubtitle;

  /**
   * Four inputs (login, email, password and its confirmation) are each bound twice, as a
   * TextInputEditText and as a TextInputLayout whose id ends in _layout.
   */
  @NonNull
  public final TextInputEditText confirmPassword;

  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final MaterialButton signUpButton;

  @NonNull
  public final ProgressBar signUpProgress;

  @NonNull
  public final Button toSignInButton;

  @NonNull
  public final TextInputEditText userLogin;

  @NonNull
  public final TextInputLayout userLoginLayout;

  private FragmentUserSignUpBinding(@NonNull ConstraintLayout rootView, @NonNull TextView accountHeader, @NonNull TextView accountSubtitle, @NonNull TextInputEditText confirmPassword, @NonNull TextInputLayout confirmPasswordLayout, @NonNull TextInputEditText email, @NonNull TextInputLayout emailLayout, @NonNull TextView errorView, @NonNull TextInputEditText password, @NonNull TextInputLayout passwordLayout, @NonNull MaterialButton signUpButton, @NonNull ProgressBar signUpProgress, @NonNull Button toSignInButton, @NonNull TextInputEditText userLogin, @NonNull TextInputLayout userLoginLayout) {
    this.rootView = rootView;
    this.accountHeader = accountHeader;
    this.accountSubtitle = accountSubtitle;
    this.confirmPassword = confirmPassword;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.email = email;
    this.emailLayout = emailLayout;
    this.errorView = errorView;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.signUpButton = signUpButton;
    this.signUpProgress = signUpProgress;
    this.toSignInButton = toSignInButton;
    this.userLogin = userLogin;
    this.userLoginLayout = userLoginLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating without a parent gives the root no container layout params, and the view stays
   * unattached.
   */
  @NonNull
  public static FragmentUserSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that LayoutInflater returns the inflated root itself, which bind
    // needs; with true it would return parent. parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_user_sign_up, parent, false);
    // The caller must pass a non-null parent whenever this is true; a null parent fails at addView
    // with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserSignUpBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when the block is left early it holds the id that was not
    // found.
    int id;
    // Leaving this labeled block by break skips the constructor call and lands on the throw below.
    missingId: {
      id = R.id.account_header;
      TextView accountHeader = rootView.findViewById(id);
      if (accountHeader == null) {
        break missingId;
      }

      id = R.id.account_subtitle;
      TextView accountSubtitle = rootView.findViewById(id);
      if (accountSubtitle == null) {
        break missingId;
      }

      id = R.id.confirm_password;
      TextInputEditText confirmPassword = rootView.findViewById(id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.confirm_password_layout;
      TextInputLayout confirmPasswordLayout = rootView.findViewById(id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.error_view;
      TextView errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.sign_up_button;
      MaterialButton signUpButton = rootView.findViewById(id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.sign_up_progress;
      ProgressBar signUpProgress = rootView.findViewById(id);
      if (signUpProgress == null) {
        break missingId;
      }

      id = R.id.to_sign_in_button;
      Button toSignInButton = rootView.findViewById(id);
      if (toSignInButton == null) {
        break missingId;
      }

      id = R.id.user_login;
      TextInputEditText userLogin = rootView.findViewById(id);
      if (userLogin == null) {
        break missingId;
      }

      id = R.id.user_login_layout;
      TextInputLayout userLoginLayout = rootView.findViewById(id);
      if (userLoginLayout == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; casting rootView throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new FragmentUserSignUpBinding((ConstraintLayout) rootView, accountHeader, accountSubtitle, confirmPassword, confirmPasswordLayout, email, emailLayout, errorView, password, passwordLayout, signUpButton, signUpProgress, toSignInButton, userLogin, userLoginLayout);
    }
    // For example, a layout without confirm_password_layout fails here with a message ending in
    // id/confirm_password_layout, the resource name of the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
