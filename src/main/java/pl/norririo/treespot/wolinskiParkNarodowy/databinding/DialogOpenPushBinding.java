/*
 * Gives typed access to the dialog_open_push layout: a ConstraintLayout root holding a close
 * ImageView, two TextViews, a ProgressBar and a MaterialButton. Callers inflate through either
 * inflate overload, and both end in bind. bind resolves all five views by ID and either returns a
 * fully populated binding or throws, so every public field is non-null once an instance exists.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.wolinskiParkNarodowy.R;

public final class DialogOpenPushBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView databaseInfo;

  @NonNull
  public final ProgressBar loadingDatabase;

  @NonNull
  public final TextView notificationText;

  @NonNull
  public final MaterialButton openDetail;

  private DialogOpenPushBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView databaseInfo,
      @NonNull ProgressBar loadingDatabase, @NonNull TextView notificationText,
      @NonNull MaterialButton openDetail) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.databaseInfo = databaseInfo;
    this.loadingDatabase = loadingDatabase;
    this.notificationText = notificationText;
    this.openDetail = openDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenPushBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and never attaches, so the root gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflation only borrows the parent's layout parameters; adding to
    // the parent is done separately and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_open_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenPushBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.database_info;
      TextView databaseInfo = rootView.findViewById(id);
      if (databaseInfo == null) {
        break missingId;
      }

      id = R.id.loading_database;
      ProgressBar loadingDatabase = rootView.findViewById(id);
      if (loadingDatabase == null) {
        break missingId;
      }

      id = R.id.notification_text;
      TextView notificationText = rootView.findViewById(id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.open_detail;
      // findViewById casts its result to the declared type, so a view with this ID that is not a
      // MaterialButton throws ClassCastException at this assignment rather than reaching the null
      // check.
      MaterialButton openDetail = rootView.findViewById(id);
      if (openDetail == null) {
        break missingId;
      }

      return new DialogOpenPushBinding((ConstraintLayout) rootView, closeButton, databaseInfo,
          loadingDatabase, notificationText, openDetail);
    }
    // Reached only through a break, so id is the first ID whose lookup came back null; IDs after
    // it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
