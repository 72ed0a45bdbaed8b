/*
 * Gives typed access to the shortcut view layout: a ConstraintLayout root with a background image,
 * an icon image and a name text. inflate builds the view and hands its root to bind, which returns
 * the binding only when all three children are present.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.commonUi.R;

public final class ViewShortcutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * menu_bg is the same resource id used by the drawer button layout; the lookup is limited to
   * this layout's root, so the two do not clash.
   */
  @NonNull
  public final ImageView menuBg;

  @NonNull
  public final ImageView shortcutIcon;

  @NonNull
  public final TextView shortcutName;

  private ViewShortcutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView menuBg,
      @NonNull ImageView shortcutIcon, @NonNull TextView shortcutName) {
    this.rootView = rootView;
    this.menuBg = menuBg;
    this.shortcutIcon = shortcutIcon;
    this.shortcutName = shortcutName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_shortcut, parent, false);
    // When true, parent must be non-null; the view is added with the layout params the inflater
    // built from that parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShortcutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.menu_bg;
      ImageView menuBg = rootView.findViewById(id);
      if (menuBg == null) {
        break missingId;
      }

      id = R.id.shortcut_icon;
      ImageView shortcutIcon = rootView.findViewById(id);
      if (shortcutIcon == null) {
        break missingId;
      }

      id = R.id.shortcut_name;
      TextView shortcutName = rootView.findViewById(id);
      if (shortcutName == null) {
        break missingId;
      }

      // Cast requires rootView to be this layout's ConstraintLayout root.
      return new ViewShortcutBinding((ConstraintLayout) rootView, menuBg, shortcutIcon,
          shortcutName);
    }
    // The value left in id after the break is the first of menu_bg, shortcut_icon, shortcut_name
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
