/*
 * Gives typed, non-null access to the views of fragment_user_account. inflate always inflates
 * unattached; if asked, it adds the root to the parent itself, then hands the root to bind. bind
 * looks each view up by id in a fixed order and builds the binding only when all five are found.
 * Otherwise it throws, naming the first missing id.
 */
package pl.norririo.treespot.featureUser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import pl.norririo.treespot.featureUser.account.points.PointAcquiredEventList;
import pl.norririo.treespot.featureUser.account.points.UserPointsView;

import pl.norririo.treespot.featureUser.R;

/** The views of fragment_user_account, each found once by id in bind. */
public final class FragmentUserAccountBinding implements ViewBinding {
  /**
   * The root is private and exposed only through getRoot, typed as the layout's root class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PointAcquiredEventList pointsAcquiredEventList;

  @NonNull
  public final MaterialButton signOutButton;

  @NonNull
  public final UserPointsView userAccountPoints;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView usernameValue;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * checked for null.
   */
  private FragmentUserAccountBinding(@NonNull ConstraintLayout rootView, @NonNull PointAcquiredEventList pointsAcquiredEventList, @NonNull MaterialButton signOutButton, @NonNull UserPointsView userAccountPoints, @NonNull ImageView userAvatar, @NonNull TextView usernameValue) {
    this.rootView = rootView;
    this.pointsAcquiredEventList = pointsAcquiredEventList;
    this.signOutButton = signOutButton;
    this.userAccountPoints = userAccountPoints;
    this.userAvatar = userAvatar;
    this.usernameValue = usernameValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no parent to give it layout params, and it is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when attachToParent is true; parent only supplies
    // layout params, and addView does the attaching. Passing true with a null parent throws at
    // parent.addView.
    View root = inflater.inflate(R.layout.fragment_user_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserAccountBinding bind(@NonNull View rootView) {
    // id holds the most recent id looked up, so after a break it names the missing view.
    int id;
    // This is a labeled block: any null lookup breaks out to the error below and skips the
    // constructor.
    missingId: {
      id = R.id.points_acquired_event_list;
      PointAcquiredEventList pointsAcquiredEventList = rootView.findViewById(id);
      if (pointsAcquiredEventList == null) {
        break missingId;
      }

      id = R.id.sign_out_button;
      MaterialButton signOutButton = rootView.findViewById(id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.user_account_points;
      UserPointsView userAccountPoints = rootView.findViewById(id);
      if (userAccountPoints == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.username_value;
      TextView usernameValue = rootView.findViewById(id);
      if (usernameValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new FragmentUserAccountBinding((ConstraintLayout) rootView, pointsAcquiredEventList, signOutButton, userAccountPoints, userAvatar, usernameValue);
    }
    // getResourceName turns the int id into its full resource name, such as
    // package:id/sign_out_button, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
