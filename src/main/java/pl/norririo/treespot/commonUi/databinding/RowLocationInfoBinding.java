/*
 * Binds the location info row: a FrameLayout root with a distance arrow image, a distance text and
 * an inner ConstraintLayout. Both inflate overloads route through bind, which looks up the three
 * children in field order and either returns a binding holding all of them or throws naming the
 * first absent id.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.commonUi.R;

public final class RowLocationInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemDistanceArrow;

  @NonNull
  public final TextView itemDistanceText;

  @NonNull
  public final ConstraintLayout locationRootLayout;

  private RowLocationInfoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView itemDistanceArrow, @NonNull TextView itemDistanceText,
      @NonNull ConstraintLayout locationRootLayout) {
    this.rootView = rootView;
    this.itemDistanceArrow = itemDistanceArrow;
    this.itemDistanceText = itemDistanceText;
    this.locationRootLayout = locationRootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row stays detached and its root's layout attributes get no parent-based
    // layout params; the caller adds it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the row itself, which bind must receive.
    View root = inflater.inflate(R.layout.row_location_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLocationInfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.item_distance_arrow;
      ImageView itemDistanceArrow = rootView.findViewById(id);
      if (itemDistanceArrow == null) {
        break missingId;
      }

      id = R.id.item_distance_text;
      TextView itemDistanceText = rootView.findViewById(id);
      if (itemDistanceText == null) {
        break missingId;
      }

      // location_root_layout is the last lookup, so its absence is reported only if both distance
      // views were found.
      id = R.id.location_root_layout;
      ConstraintLayout locationRootLayout = rootView.findViewById(id);
      if (locationRootLayout == null) {
        break missingId;
      }

      // The FrameLayout cast holds only when rootView is this layout's root.
      return new RowLocationInfoBinding((FrameLayout) rootView, itemDistanceArrow, itemDistanceText,
          locationRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
