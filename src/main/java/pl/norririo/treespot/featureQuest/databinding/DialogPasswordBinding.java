/*
 * Binds the password dialog layout, exposing its RecyclerView list and its save button as typed
 * fields. inflate creates the layout and calls bind, which finds the two children by id and throws
 * if either is absent. The LinearLayout root is kept privately and returned by getRoot().
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.featureQuest.R;

@SuppressWarnings("unused")
public final class DialogPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView passwordList;

  @NonNull
  public final MaterialButton save;

  private DialogPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView passwordList, @NonNull MaterialButton save) {
    this.rootView = rootView;
    this.passwordList = passwordList;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below, so the returned view is the layout root and not
    // parent.
    View root = inflater.inflate(R.layout.dialog_password, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPasswordBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a failure can report it. password_list is checked before
    // save, so if both are absent only password_list is named.
    int id;
    missingId: {
      id = R.id.password_list;
      RecyclerView passwordList = rootView.findViewById(id);
      if (passwordList == null) {
        break missingId;
      }

      id = R.id.save;
      MaterialButton save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogPasswordBinding((LinearLayout) rootView, passwordList, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
