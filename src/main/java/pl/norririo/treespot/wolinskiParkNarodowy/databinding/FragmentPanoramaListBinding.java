/*
 * Gives typed access to the panorama list screen's views: a bottom app bar, an empty-list text,
 * and the place list. Inflating the fragment_panorama_list layout or passing an existing tree both
 * end in bind. bind checks the three children in order and builds the binding only when all are
 * found.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.commonModel.model.place.AppPlaceList;
import pl.norririo.treespot.wolinskiParkNarodowy.R;

@SuppressWarnings("all")
public final class FragmentPanoramaListBinding implements ViewBinding {
  /**
   * The tree's top view as passed to bind; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView emptyList;

  /**
   * Found by the recycler_view id and typed as AppPlaceList.
   */
  @NonNull
  public final AppPlaceList recyclerView;

  private FragmentPanoramaListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView emptyList,
      @NonNull AppPlaceList recyclerView) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.emptyList = emptyList;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanoramaListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanoramaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root and not parent; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_panorama_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanoramaListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup exits with id still on that view; only the first missing view, in this
    // order, is reported.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.empty_list;
      TextView emptyList = rootView.findViewById(id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      AppPlaceList recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentPanoramaListBinding((ConstraintLayout) rootView, bottomAppBar, emptyList,
          recyclerView);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
