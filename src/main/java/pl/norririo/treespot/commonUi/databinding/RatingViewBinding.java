/*
 * Exposes the rating view layout, whose FrameLayout root contains a ConstraintLayout, a rating
 * text and a star image, as one object of final fields. bind resolves the three children by id and
 * builds the object only when each is found.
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

public final class RatingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Unlike the root, this is a child ConstraintLayout found by id; getRoot returns the FrameLayout
   * that encloses it.
   */
  @NonNull
  public final ConstraintLayout locationRootLayout;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final ImageView starImg;

  private RatingViewBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout locationRootLayout, @NonNull TextView ratingText,
      @NonNull ImageView starImg) {
    this.rootView = rootView;
    this.locationRootLayout = locationRootLayout;
    this.ratingText = ratingText;
    this.starImg = starImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attaching is left to the branch below.
    View root = inflater.inflate(R.layout.rating_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.location_root_layout;
      ConstraintLayout locationRootLayout = rootView.findViewById(id);
      if (locationRootLayout == null) {
        break missingId;
      }

      id = R.id.rating_text;
      TextView ratingText = rootView.findViewById(id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.star_img;
      ImageView starImg = rootView.findViewById(id);
      if (starImg == null) {
        break missingId;
      }

      // Reached only once all three lookups succeed; the FrameLayout cast fails for any other root
      // type.
      return new RatingViewBinding((FrameLayout) rootView, locationRootLayout, ratingText, starImg);
    }
    // If rating_text and star_img are both missing, the message names rating_text, because it is
    // looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
