/*
 * Gives typed access to the fragment_report_problem_map layout: a CoordinatorLayout root holding a
 * ConstraintLayout, a user-location button and a map view. inflate passes the layout root to bind.
 * bind resolves the three children by id and throws on the first one missing. One field, mapRoot,
 * is not looked up at all; it is the root view itself. So getRoot and mapRoot always return the
 * same object.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import library.admistad.pl.map_library.ControlledMapView.ControlledMapView;

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton;
import pl.norririo.treespot.wolinskiParkNarodowy.R;

/**
 * Acts as the ViewBinding for this map layout, with a CoordinatorLayout as the root type.
 */
@SuppressWarnings("all")
public final class FragmentReportProblemMapBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so the layout's top-level element must be a
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final UserLocationButton locationButton;

  /**
   * The same object as rootView, exposed as a public field alongside getRoot.
   */
  @NonNull
  public final CoordinatorLayout mapRoot;

  @NonNull
  public final ControlledMapView mapView;

  private FragmentReportProblemMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull UserLocationButton locationButton,
      @NonNull CoordinatorLayout mapRoot, @NonNull ControlledMapView mapView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.locationButton = locationButton;
    this.mapRoot = mapRoot;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportProblemMapBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container-based layout parameters and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportProblemMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself reaches bind; if the parent were returned
    // instead, the CoordinatorLayout casts in bind would fail.
    View root = inflater.inflate(R.layout.fragment_report_problem_map, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportProblemMapBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // id is updated before every lookup except mapRoot's, so after a break it always names the
    // view that failed.
    missingId: {
      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      // This id comes from pl.norririo.framework.core's R, not this app's R, so the layout must
      // declare the button with that id.
      id = pl.norririo.framework.core.R.id.location_button;
      UserLocationButton locationButton = rootView.findViewById(id);
      if (locationButton == null) {
        break missingId;
      }

      // Needs no null check, because the root is never null; id keeps the location button's id,
      // which is harmless because only a later break reads it, after map_view has set it again.
      CoordinatorLayout mapRoot = (CoordinatorLayout) rootView;

      id = R.id.map_view;
      ControlledMapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      return new FragmentReportProblemMapBinding((CoordinatorLayout) rootView, constraintLayout,
          locationButton, mapRoot, mapView);
    }
    // id here is constraint_layout, the location_button id from the other R, or map_view, and
    // getResourceName names whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
