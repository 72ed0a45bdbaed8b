package pl.norririo.treespot.wolinskiParkNarodowy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import pl.norririo.treespot.commonUi.LocationView;
import pl.norririo.treespot.wolinskiParkNarodowy.R;

/** The views of the trip detail title block (layout_trip_detail_name). */
@SuppressWarnings("all")
public final class LayoutTripDetailNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocationView itemLocationInfo;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final LayoutTripInfoBinding itemTripInfo;

  @NonNull
  public final ImageView tripDetailCategoryImage;

  private LayoutTripDetailNameBinding(@NonNull LinearLayout rootView,
      @NonNull LocationView itemLocationInfo, @NonNull TextView itemName,
      @NonNull LayoutTripInfoBinding itemTripInfo, @NonNull ImageView tripDetailCategoryImage) {
    this.rootView = rootView;
    this.itemLocationInfo = itemLocationInfo;
    this.itemName = itemName;
    this.itemTripInfo = itemTripInfo;
    this.tripDetailCategoryImage = tripDetailCategoryImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTripDetailNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_trip_detail_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTripDetailNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_location_info;
      LocationView itemLocationInfo = rootView.findViewById(id);
      if (itemLocationInfo == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_trip_info;
      View itemTripInfo = rootView.findViewById(id);
      if (itemTripInfo == null) {
        break missingId;
      }
      LayoutTripInfoBinding binding_itemTripInfo = LayoutTripInfoBinding.bind(itemTripInfo);

      id = R.id.trip_detail_category_image;
      ImageView tripDetailCategoryImage = rootView.findViewById(id);
      if (tripDetailCategoryImage == null) {
        break missingId;
      }

      return new LayoutTripDetailNameBinding((LinearLayout) rootView, itemLocationInfo, itemName,
          binding_itemTripInfo, tripDetailCategoryImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
