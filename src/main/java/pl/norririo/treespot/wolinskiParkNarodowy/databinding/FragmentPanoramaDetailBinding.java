/*
 * Gives typed access to the panorama detail screen's views: the panorama, a progress bar, and a
 * button for showing the item's detail. Inflating the fragment_panorama_detail layout or passing
 * an existing tree both end in bind. bind looks up the three children in order and constructs the
 * binding only when none is missing.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import pl.norririo.library.panorama_view.PanoramaView;
import pl.norririo.treespot.wolinskiParkNarodowy.R;

@SuppressWarnings("all")
public final class FragmentPanoramaDetailBinding implements ViewBinding {
  /**
   * The tree's top view, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PanoramaView panoramaView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton showItemDetail;

  private FragmentPanoramaDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull PanoramaView panoramaView, @NonNull ProgressBar progress,
      @NonNull MaterialButton showItemDetail) {
    this.rootView = rootView;
    this.panoramaView = panoramaView;
    this.progress = progress;
    this.showItemDetail = showItemDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanoramaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanoramaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root; with attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_panorama_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanoramaDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup leaves id on the view that was missing and jumps past the return to the
    // throw.
    missingId: {
      id = R.id.panorama_view;
      PanoramaView panoramaView = rootView.findViewById(id);
      if (panoramaView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.show_item_detail;
      MaterialButton showItemDetail = rootView.findViewById(id);
      if (showItemDetail == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentPanoramaDetailBinding((ConstraintLayout) rootView, panoramaView, progress,
          showItemDetail);
    }
    // For example, a missing button gives a name ending in id/show_item_detail in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
