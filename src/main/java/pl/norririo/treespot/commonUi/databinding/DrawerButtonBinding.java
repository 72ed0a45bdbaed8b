/*
 * Wraps the drawer button layout, a ConstraintLayout holding two images, a text and an arrow
 * image, in an object with one final field per child. inflate creates the layout and passes its
 * root to bind, which resolves the four ids in order and throws as soon as one is missing.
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

public final class DrawerButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView introDrawable;

  @NonNull
  public final TextView introText;

  @NonNull
  public final ImageView menuBg;

  @NonNull
  public final ImageView shortcutArrow;

  private DrawerButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView introDrawable, @NonNull TextView introText, @NonNull ImageView menuBg,
      @NonNull ImageView shortcutArrow) {
    this.rootView = rootView;
    this.introDrawable = introDrawable;
    this.introText = introText;
    this.menuBg = menuBg;
    this.shortcutArrow = shortcutArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout params until
    // the view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build matching layout params without adding
    // the view twice when attachToParent is true.
    View root = inflater.inflate(R.layout.drawer_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerButtonBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.intro_drawable;
      ImageView introDrawable = rootView.findViewById(id);
      if (introDrawable == null) {
        break missingId;
      }

      id = R.id.intro_text;
      TextView introText = rootView.findViewById(id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.menu_bg;
      ImageView menuBg = rootView.findViewById(id);
      if (menuBg == null) {
        break missingId;
      }

      id = R.id.shortcut_arrow;
      ImageView shortcutArrow = rootView.findViewById(id);
      if (shortcutArrow == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast fails if rootView is not a
      // ConstraintLayout.
      return new DrawerButtonBinding((ConstraintLayout) rootView, introDrawable, introText, menuBg,
          shortcutArrow);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // as the id written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
