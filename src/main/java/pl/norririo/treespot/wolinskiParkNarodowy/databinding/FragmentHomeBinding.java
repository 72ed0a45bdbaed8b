/*
 * Gives typed, non-null access to the home screen's views: the global search view, the logo, the
 * search and settings icons, the panorama, and a sliding container. Every route, inflating the
 * fragment_home layout or passing an existing tree, ends in bind. bind checks each required child
 * in turn and builds the binding only when all are present. The root itself is exposed twice, as
 * getRoot and as homeFragmentRoot.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.library.globalSearchUiLibrary.DefaultGlobalSearchView;
import pl.norririo.library.panorama_view.PanoramaView;
import pl.norririo.treespot.wolinskiParkNarodowy.R;

@SuppressWarnings("all")
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, obtained by casting rather than by lookup.
   */
  @NonNull
  public final CoordinatorLayout homeFragmentRoot;

  @NonNull
  public final DefaultGlobalSearchView homeGlobalSearch;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView openSearch;

  @NonNull
  public final ImageView openSettings;

  @NonNull
  public final PanoramaView panoramaView;

  @NonNull
  public final FrameLayout sliding;

  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout homeFragmentRoot,
      @NonNull DefaultGlobalSearchView homeGlobalSearch, @NonNull ImageView logo,
      @NonNull ImageView openSearch, @NonNull ImageView openSettings,
      @NonNull PanoramaView panoramaView, @NonNull FrameLayout sliding) {
    this.rootView = rootView;
    this.homeFragmentRoot = homeFragmentRoot;
    this.homeGlobalSearch = homeGlobalSearch;
    this.logo = logo;
    this.openSearch = openSearch;
    this.openSettings = openSettings;
    this.panoramaView = panoramaView;
    this.sliding = sliding;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and the caller must
    // supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout's own root and not parent; attaching,
    // when asked for, is done separately.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a CoordinatorLayout. id is not set yet, but
      // no break can happen before the first lookup assigns it.
      CoordinatorLayout homeFragmentRoot = (CoordinatorLayout) rootView;

      id = R.id.home_global_search;
      DefaultGlobalSearchView homeGlobalSearch = rootView.findViewById(id);
      if (homeGlobalSearch == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.open_search;
      ImageView openSearch = rootView.findViewById(id);
      if (openSearch == null) {
        break missingId;
      }

      id = R.id.open_settings;
      ImageView openSettings = rootView.findViewById(id);
      if (openSettings == null) {
        break missingId;
      }

      id = R.id.panorama_view;
      PanoramaView panoramaView = rootView.findViewById(id);
      if (panoramaView == null) {
        break missingId;
      }

      // This id constant comes from the guideUi module's R class rather than this module's, so the
      // view is matched by an id declared there.
      id = pl.norririo.treespot.guideUi.R.id.sliding;
      FrameLayout sliding = rootView.findViewById(id);
      if (sliding == null) {
        break missingId;
      }

      return new FragmentHomeBinding((CoordinatorLayout) rootView, homeFragmentRoot,
          homeGlobalSearch, logo, openSearch, openSettings, panoramaView, sliding);
    }
    // id still holds the lookup that failed, so the message names that view, for example one
    // ending in id/open_settings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
