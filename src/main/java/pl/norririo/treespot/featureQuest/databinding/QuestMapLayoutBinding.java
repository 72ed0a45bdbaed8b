/*
 * Inflates or wraps R.layout.quest_map_layout and exposes its ConstraintLayout root and five child
 * views: a bottom panel, a user-location button, two image buttons and a map view. bind looks each
 * child up by id in field order, casts it to its widget type, and throws for the first missing id.
 * An instance therefore exists only when all five were found. The map view and location button
 * types come from separate imported libraries, and bind does nothing with them beyond the cast.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import library.admistad.pl.map_library.ControlledMapView.ControlledMapView;

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton;
import pl.norririo.treespot.featureQuest.R;

/**
 * A view binding class that holds references to views
 * present in quest_map_layout.xml.
 */
public final class QuestMapLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomPanel;

  @NonNull
  public final UserLocationButton locationButton;

  @NonNull
  public final ImageButton mapHintButton;

  @NonNull
  public final ImageButton mapLayerButton;

  @NonNull
  public final ControlledMapView mapView;

  private QuestMapLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomPanel, @NonNull UserLocationButton locationButton,
      @NonNull ImageButton mapHintButton, @NonNull ImageButton mapLayerButton,
      @NonNull ControlledMapView mapView) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.locationButton = locationButton;
    this.mapHintButton = mapHintButton;
    this.mapLayerButton = mapLayerButton;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestMapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must not be null, since parent.addView is called on it.
   * Otherwise parent is used only for layout parameters during inflation.
   */
  @NonNull
  public static QuestMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quest_map_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestMapLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookup order is bottom_panel, location_button, map_hint_button, map_layer_button, map_view.
    // If map_view and location_button are both absent, the message names location_button.
    missingId: {
      id = R.id.bottom_panel;
      FrameLayout bottomPanel = (FrameLayout) rootView.findViewById(id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.location_button;
      UserLocationButton locationButton = (UserLocationButton) rootView.findViewById(id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.map_hint_button;
      ImageButton mapHintButton = (ImageButton) rootView.findViewById(id);
      if (mapHintButton == null) {
        break missingId;
      }

      id = R.id.map_layer_button;
      ImageButton mapLayerButton = (ImageButton) rootView.findViewById(id);
      if (mapLayerButton == null) {
        break missingId;
      }

      id = R.id.map_view;
      // A view with id map_view that is not a ControlledMapView makes this cast throw
      // ClassCastException rather than reach the missing-id message.
      ControlledMapView mapView = (ControlledMapView) rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      // The ConstraintLayout cast on rootView throws ClassCastException if the given root is of
      // another class.
      return new QuestMapLayoutBinding((ConstraintLayout) rootView, bottomPanel, locationButton,
          mapHintButton, mapLayerButton, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
