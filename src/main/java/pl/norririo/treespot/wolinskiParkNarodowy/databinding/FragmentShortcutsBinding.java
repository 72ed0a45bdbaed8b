/*
 * Gives typed access to the fragment_shortcuts layout: a ConstraintLayout root, a scroll arrow
 * image, a GridLayout and six plain View children. inflate passes the layout root to bind. bind
 * checks eight ids in a fixed order and builds the holder only if every one is found. Fields are
 * set once in the constructor and stay fixed for that view tree.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.wolinskiParkNarodowy.R;

/**
 * Acts as the ViewBinding for the shortcuts layout, with getRoot returning the ConstraintLayout
 * root.
 */
@SuppressWarnings("all")
public final class FragmentShortcutsBinding implements ViewBinding {
  /**
   * bind casts the received view to ConstraintLayout, so the layout root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView scrollArrow;

  @NonNull
  public final GridLayout shortcutLayout;

  /**
   * view1 through view6 are typed as plain View, so any widget class under these ids is accepted
   * without a cast failure.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  private FragmentShortcutsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView scrollArrow, @NonNull GridLayout shortcutLayout, @NonNull View view1,
      @NonNull View view2, @NonNull View view3, @NonNull View view4, @NonNull View view5,
      @NonNull View view6) {
    this.rootView = rootView;
    this.scrollArrow = scrollArrow;
    this.shortcutLayout = shortcutLayout;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are ignored and the caller must place the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root, which bind expects,
    // whatever attachToParent says.
    View root = inflater.inflate(R.layout.fragment_shortcuts, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortcutsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Checks run in this order: scroll_arrow, shortcut_layout, then view1 to view6. If view3 and
    // view5 were both missing, the error names view3, because the block breaks on the first null.
    missingId: {
      id = R.id.scroll_arrow;
      ImageView scrollArrow = rootView.findViewById(id);
      if (scrollArrow == null) {
        break missingId;
      }

      id = R.id.shortcut_layout;
      GridLayout shortcutLayout = rootView.findViewById(id);
      if (shortcutLayout == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = rootView.findViewById(id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = rootView.findViewById(id);
      if (view6 == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views, which satisfies the NonNull
      // fields.
      return new FragmentShortcutsBinding((ConstraintLayout) rootView, scrollArrow, shortcutLayout,
          view1, view2, view3, view4, view5, view6);
    }
    // Converts the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
