/*
 * Holds typed references to the views of the cumulative map fragment layout, so callers can reach
 * them without their own lookups. A caller either uses inflate, which builds the layout and passes
 * its root to bind, or calls bind directly on a view tree built elsewhere. bind looks up each
 * required child by id in a fixed order. It either returns an instance with every field set or
 * throws an exception naming the first id it could not find. Every field is final and is set once
 * in the private constructor, so an instance never holds a null view.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import library.admistad.pl.map_library.ControlledMapView.ControlledMapView;

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton;
import pl.norririo.treespot.componentMap.R;

@SuppressWarnings("unused")
public final class FragmentCumulativeMapBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as mapRoot, because bind casts the root itself
   * instead of searching for it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final UserLocationButton locationButton;

  @NonNull
  public final ImageButton mapLayerButton;

  /**
   * Not found by id: bind fills this with the root view itself, so it is identical to getRoot().
   */
  @NonNull
  public final CoordinatorLayout mapRoot;

  @NonNull
  public final ControlledMapView mapView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentCumulativeMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull UserLocationButton locationButton,
      @NonNull ImageButton mapLayerButton, @NonNull CoordinatorLayout mapRoot,
      @NonNull ControlledMapView mapView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.locationButton = locationButton;
    this.mapLayerButton = mapLayerButton;
    this.mapRoot = mapRoot;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCumulativeMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the root gets no layout params from a container
    // and the caller must attach it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCumulativeMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to create layout params
    // and returns the layout's own root. With true it would return parent, and bind would search
    // the wrong view.
    View root = inflater.inflate(R.layout.fragment_cumulative_map, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCumulativeMapBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that when the block is left early it names the
    // view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path. Reaching the
    // return inside means every view was found.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.location_button;
      UserLocationButton locationButton = rootView.findViewById(id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.map_layer_button;
      ImageButton mapLayerButton = rootView.findViewById(id);
      if (mapLayerButton == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout. Any other root type fails this cast with
      // ClassCastException rather than the missing-view error.
      CoordinatorLayout mapRoot = (CoordinatorLayout) rootView;

      id = R.id.map_view;
      ControlledMapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      return new FragmentCumulativeMapBinding((CoordinatorLayout) rootView, constraintLayout,
          locationButton, mapLayerButton, mapRoot, mapView);
    }
    // Example: if location_button is absent, id still holds R.id.location_button, and
    // getResourceName yields a package:id/location_button string that ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
