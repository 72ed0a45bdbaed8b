/*
 * Holds typed references to the sign-in form's views. Either inflate call builds
 * fragment_user_sign_in and passes its root to bind. bind looks up each required view by id and
 * calls the private constructor only when every one was found. A binding therefore exists only
 * with all public fields set, once and non-null, and the layout root is kept privately behind
 * getRoot.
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

/** The views of fragment_user_sign_in, each found once by id in bind. */
public final class FragmentUserSignInBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it is given to ConstraintLayout, so the
   * layout's top element has to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountHeader;

  @NonNull
  public final TextView accountSubtitle;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final Button forgotPasswordButton;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final ProgressBar signInProgress;

  @NonNull
  public final Button toSignUpButton;

  @NonNull
  public final TextInputEditText userLogin;

  @NonNull
  public final TextInputLayout userLoginLayout;

  private FragmentUserSignInBinding(@NonNull ConstraintLayout rootView, @NonNull TextView accountHeader, @NonNull TextView accountSubtitle, @NonNull TextView errorView, @NonNull Button forgotPasswordButton, @NonNull TextInputEditText password, @NonNull TextInputLayout passwordLayout, @NonNull MaterialButton signInButton, @NonNull ProgressBar signInProgress, @NonNull Button toSignUpButton, @NonNull TextInputEditText userLogin, @NonNull TextInputLayout userLoginLayout) {
    this.rootView = rootView;
    this.accountHeader = accountHeader;
    this.accountSubtitle = accountSubtitle;
    this.errorView = errorView;
    this.forgotPasswordButton = forgotPasswordButton;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.signInButton = signInButton;
    this.signInProgress = signInProgress;
    this.toSignUpButton = toSignUpButton;
    this.userLogin = userLogin;
    this.userLoginLayout = userLoginLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params are not resolved against any container, and the view
   * is not attached anywhere.
   */
  @NonNull
  public static FragmentUserSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the layout's own root, which bind needs; parent still supplies
    // the layout params.
    View root = inflater.inflate(R.layout.fragment_user_sign_in, parent, false);
    // A true attachToParent needs a non-null parent, since the view is added through
    // parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserSignInBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the view that was missing.
    int id;
    // A lookup that finds nothing breaks out of this labeled block, skipping the constructor and
    // falling through to the exception; as the checks run in this order, only the first missing
    // view is reported.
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

      id = R.id.error_view;
      TextView errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.forgot_password_button;
      Button forgotPasswordButton = rootView.findViewById(id);
      if (forgotPasswordButton == null) {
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

      id = R.id.sign_in_button;
      MaterialButton signInButton = rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.sign_in_progress;
      ProgressBar signInProgress = rootView.findViewById(id);
      if (signInProgress == null) {
        break missingId;
      }

      id = R.id.to_sign_up_button;
      Button toSignUpButton = rootView.findViewById(id);
      if (toSignUpButton == null) {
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

      // Reached only when all eleven lookups found a view; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentUserSignInBinding((ConstraintLayout) rootView, accountHeader, accountSubtitle, errorView, forgotPasswordButton, password, passwordLayout, signInButton, signInProgress, toSignUpButton, userLogin, userLoginLayout);
    }
    // getResourceName gives the full name in package:type/entry form; a layout lacking error_view,
    // for example, yields a message ending in id/error_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
