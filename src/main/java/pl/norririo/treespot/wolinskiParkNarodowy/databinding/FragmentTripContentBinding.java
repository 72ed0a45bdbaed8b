/*
 * Gives typed access to the fragment_trip_content layout, whose root is a NestedScrollView.
 * inflate passes the inflated root to bind. bind looks up the text, list and container children by
 * id. It also binds an included name section through LayoutTripDetailNameBinding, storing that
 * nested binding rather than the raw view. itemDetailScrollPanel is not looked up; it is the root
 * itself. bind throws on the first required view it cannot find.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.commonModel.model.place.AppPlaceList;
import pl.norririo.treespot.wolinskiParkNarodowy.R;

/**
 * Acts as the ViewBinding for the trip content layout, with getRoot returning the scroll view
 * root.
 */
@SuppressWarnings("all")
public final class FragmentTripContentBinding implements ViewBinding {
  /**
   * bind casts the received view to NestedScrollView, so the layout's top-level element must be
   * that class.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Declared and looked up as a TextView, so the view under item_description_web_view must be a
   * TextView or a subclass of it.
   */
  @NonNull
  public final TextView itemDescriptionWebView;

  /**
   * The same object as rootView, offered as a separate field next to getRoot.
   */
  @NonNull
  public final NestedScrollView itemDetailScrollPanel;

  /**
   * Holds a binding object for the included section, so its inner views are reached through this
   * field's own members.
   */
  @NonNull
  public final LayoutTripDetailNameBinding nameLayout;

  @NonNull
  public final LinearLayout tripPanel;

  @NonNull
  public final FrameLayout tripPhotoPagerContainer;

  @NonNull
  public final TextView tripPicturesLabel;

  @NonNull
  public final TextView tripPlacesLabel;

  @NonNull
  public final AppPlaceList tripPlacesLabelRecyclerView;

  private FragmentTripContentBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout infoLayout, @NonNull TextView itemDescriptionWebView,
      @NonNull NestedScrollView itemDetailScrollPanel, @NonNull LayoutTripDetailNameBinding nameLayout,
      @NonNull LinearLayout tripPanel, @NonNull FrameLayout tripPhotoPagerContainer,
      @NonNull TextView tripPicturesLabel, @NonNull TextView tripPlacesLabel,
      @NonNull AppPlaceList tripPlacesLabelRecyclerView) {
    this.rootView = rootView;
    this.infoLayout = infoLayout;
    this.itemDescriptionWebView = itemDescriptionWebView;
    this.itemDetailScrollPanel = itemDetailScrollPanel;
    this.nameLayout = nameLayout;
    this.tripPanel = tripPanel;
    this.tripPhotoPagerContainer = tripPhotoPagerContainer;
    this.tripPicturesLabel = tripPicturesLabel;
    this.tripPlacesLabel = tripPlacesLabel;
    this.tripPlacesLabelRecyclerView = tripPlacesLabelRecyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and its XML layout parameters are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the NestedScrollView root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_trip_content, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripContentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Any failed lookup breaks out here with id naming the view that was not found.
    missingId: {
      id = R.id.info_layout;
      LinearLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.item_description_web_view;
      TextView itemDescriptionWebView = rootView.findViewById(id);
      if (itemDescriptionWebView == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it cannot fail, and id is left unchanged.
      NestedScrollView itemDetailScrollPanel = (NestedScrollView) rootView;

      id = R.id.name_layout;
      View nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }
      // The nested bind runs before trip_panel and the later lookups, so any exception it throws
      // propagates out of this method first, ahead of any later missing view.
      LayoutTripDetailNameBinding binding_nameLayout = LayoutTripDetailNameBinding.bind(nameLayout);

      id = R.id.trip_panel;
      LinearLayout tripPanel = rootView.findViewById(id);
      if (tripPanel == null) {
        break missingId;
      }

      id = R.id.trip_photo_pager_container;
      FrameLayout tripPhotoPagerContainer = rootView.findViewById(id);
      if (tripPhotoPagerContainer == null) {
        break missingId;
      }

      id = R.id.trip_pictures_label;
      TextView tripPicturesLabel = rootView.findViewById(id);
      if (tripPicturesLabel == null) {
        break missingId;
      }

      id = R.id.trip_places_label;
      TextView tripPlacesLabel = rootView.findViewById(id);
      if (tripPlacesLabel == null) {
        break missingId;
      }

      id = R.id.trip_places_label_recycler_view;
      AppPlaceList tripPlacesLabelRecyclerView = rootView.findViewById(id);
      if (tripPlacesLabelRecyclerView == null) {
        break missingId;
      }

      // rootView is cast a second time here; both that cast and the earlier one refer to the same
      // NestedScrollView.
      return new FragmentTripContentBinding((NestedScrollView) rootView, infoLayout,
          itemDescriptionWebView, itemDetailScrollPanel, binding_nameLayout, tripPanel,
          tripPhotoPagerContainer, tripPicturesLabel, tripPlacesLabel, tripPlacesLabelRecyclerView);
    }
    // id is the last one assigned before the break, and never the nested binding's inner ids, so
    // only lookups made in this method are named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
