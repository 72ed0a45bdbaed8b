/*
 * Gives the weather screen's twelve views as typed fields under a FrameLayout root. inflate builds
 * fragment_weather and hands the root to bind. bind finds each view by id and builds the binding
 * only if all twelve exist; otherwise it throws with the resource name of the first one missing.
 * Every field is final and non-null once constructed.
 */
package pl.norririo.treespot.featureWeather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import pl.norririo.treespot.featureWeather.weatherView.WeatherView;
import pl.norririo.treespot.featureWeather.R;

/**
 * Binding for R.layout.fragment_weather: the weather screen, every view with an id required.
 */
@SuppressWarnings("all")
public final class FragmentWeatherBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to FrameLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView conditions;

  /**
   * clouds1, clouds2 and sunlight are bound as plain View, so only View methods are reachable on
   * them without a cast.
   */
  @NonNull
  public final View clouds1;

  @NonNull
  public final View clouds2;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final DiscreteScrollView items;

  @NonNull
  public final View sunlight;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final Button tryAgainButton;

  @NonNull
  public final ProgressBar weatherDetailProgress;

  @NonNull
  public final WeatherView weatherView;

  private FragmentWeatherBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView conditions,
      @NonNull View clouds1,
      @NonNull View clouds2,
      @NonNull TextView description,
      @NonNull TextView errorText,
      @NonNull ImageView icon,
      @NonNull DiscreteScrollView items,
      @NonNull View sunlight,
      @NonNull TextView temperature,
      @NonNull Button tryAgainButton,
      @NonNull ProgressBar weatherDetailProgress,
      @NonNull WeatherView weatherView) {
    this.rootView = rootView;
    this.conditions = conditions;
    this.clouds1 = clouds1;
    this.clouds2 = clouds2;
    this.description = description;
    this.errorText = errorText;
    this.icon = icon;
    this.items = items;
    this.sunlight = sunlight;
    this.temperature = temperature;
    this.tryAgainButton = tryAgainButton;
    this.weatherDetailProgress = weatherDetailProgress;
    this.weatherView = weatherView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the layout's own root and not parent, which is what bind
    // and its FrameLayout cast expect.
    View root = inflater.inflate(R.layout.fragment_weather, parent, false);
    // Requires a non-null parent; with a null one it fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out of this block, past the constructor, with id still holding the id
    // just searched.
    missingId: {
      id = R.id.conditions;
      RecyclerView conditions = rootView.findViewById(id);
      if (conditions == null) {
        break missingId;
      }

      id = R.id.clouds1;
      View clouds1 = rootView.findViewById(id);
      if (clouds1 == null) {
        break missingId;
      }

      id = R.id.clouds2;
      View clouds2 = rootView.findViewById(id);
      if (clouds2 == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.items;
      DiscreteScrollView items = rootView.findViewById(id);
      if (items == null) {
        break missingId;
      }

      id = R.id.sunlight;
      View sunlight = rootView.findViewById(id);
      if (sunlight == null) {
        break missingId;
      }

      id = R.id.temperature;
      TextView temperature = rootView.findViewById(id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.try_again_button;
      Button tryAgainButton = rootView.findViewById(id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.weather_detail_progress;
      ProgressBar weatherDetailProgress = rootView.findViewById(id);
      if (weatherDetailProgress == null) {
        break missingId;
      }

      id = R.id.weather_view;
      WeatherView weatherView = rootView.findViewById(id);
      if (weatherView == null) {
        break missingId;
      }

      // Runs only after all twelve lookups found a view; a root of another type throws
      // ClassCastException here.
      return new FragmentWeatherBinding((FrameLayout) rootView, conditions, clouds1, clouds2, description, errorText, icon, items, sunlight, temperature, tryAgainButton, weatherDetailProgress, weatherView);
    }
    // getResourceName turns the numeric id into its package:id/name form, so a missing
    // try_again_button is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this exception, so it reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
