package pl.norririo.treespot.wolinskiParkNarodowy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import pl.norririo.treespot.commonUi.LocationView;
import pl.norririo.treespot.wolinskiParkNarodowy.R;

/** The views of the place detail title block (layout_place_detail_name). */
@SuppressWarnings("all")
public final class LayoutPlaceDetailNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final TextView itemAddress;

  @NonNull
  public final LocationView locationInfo;

  @NonNull
  public final TextView name;

  private LayoutPlaceDetailNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView categoryImage, @NonNull TextView itemAddress,
      @NonNull LocationView locationInfo, @NonNull TextView name) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.itemAddress = itemAddress;
    this.locationInfo = locationInfo;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlaceDetailNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlaceDetailNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_place_detail_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlaceDetailNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_image;
      ImageView categoryImage = rootView.findViewById(id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.item_address;
      TextView itemAddress = rootView.findViewById(id);
      if (itemAddress == null) {
        break missingId;
      }

      id = R.id.location_info;
      LocationView locationInfo = rootView.findViewById(id);
      if (locationInfo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      return new LayoutPlaceDetailNameBinding((ConstraintLayout) rootView, categoryImage,
          itemAddress, locationInfo, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
