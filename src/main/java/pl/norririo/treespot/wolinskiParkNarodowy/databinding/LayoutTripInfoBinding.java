package pl.norririo.treespot.wolinskiParkNarodowy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import pl.norririo.treespot.wolinskiParkNarodowy.R;

/** The views of the trip's difficulty, duration and length row (layout_trip_info). */
@SuppressWarnings("all")
public final class LayoutTripInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tripDifficulty;

  @NonNull
  public final TextView tripDuration;

  @NonNull
  public final TextView tripLength;

  private LayoutTripInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tripDifficulty,
      @NonNull TextView tripDuration, @NonNull TextView tripLength) {
    this.rootView = rootView;
    this.tripDifficulty = tripDifficulty;
    this.tripDuration = tripDuration;
    this.tripLength = tripLength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTripInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_trip_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTripInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.trip_difficulty;
      TextView tripDifficulty = rootView.findViewById(id);
      if (tripDifficulty == null) {
        break missingId;
      }

      id = R.id.trip_duration;
      TextView tripDuration = rootView.findViewById(id);
      if (tripDuration == null) {
        break missingId;
      }

      id = R.id.trip_length;
      TextView tripLength = rootView.findViewById(id);
      if (tripLength == null) {
        break missingId;
      }

      return new LayoutTripInfoBinding((LinearLayout) rootView, tripDifficulty, tripDuration,
          tripLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
