/*
 * Binds the drawer layout: a FrameLayout root with an app logo image and twelve DrawerButton
 * children, one per menu entry. inflate creates the layout, optionally attaches it, then hands the
 * root to bind, which looks up every child by id. Construction succeeds only when all thirteen
 * children are present, and the resulting fields are final, so callers can read them without null
 * checks.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.commonUi.R;
import pl.norririo.treespot.commonUi.drawer.DrawerButton;

public final class LayoutDrawerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView appLogo;

  /**
   * DrawerButton is a View subclass, since findViewById only returns View types; each menu id must
   * name that class in the layout, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final DrawerButton menuEncyclopedia;

  @NonNull
  public final DrawerButton menuFavourites;

  @NonNull
  public final DrawerButton menuInformation;

  @NonNull
  public final DrawerButton menuMap;

  @NonNull
  public final DrawerButton menuPanoramas;

  @NonNull
  public final DrawerButton menuPlaces;

  @NonNull
  public final DrawerButton menuQrCode;

  @NonNull
  public final DrawerButton menuQuests;

  @NonNull
  public final DrawerButton menuReportProblem;

  @NonNull
  public final DrawerButton menuSettings;

  @NonNull
  public final DrawerButton menuTrips;

  @NonNull
  public final DrawerButton menuWeather;

  /**
   * Takes thirteen views in the same order as the fields, and bind passes them in that order, so
   * adding a menu entry means changing the field list, this constructor and bind together.
   */
  private LayoutDrawerBinding(@NonNull FrameLayout rootView, @NonNull ImageView appLogo,
      @NonNull DrawerButton menuEncyclopedia, @NonNull DrawerButton menuFavourites,
      @NonNull DrawerButton menuInformation, @NonNull DrawerButton menuMap,
      @NonNull DrawerButton menuPanoramas, @NonNull DrawerButton menuPlaces,
      @NonNull DrawerButton menuQrCode, @NonNull DrawerButton menuQuests,
      @NonNull DrawerButton menuReportProblem, @NonNull DrawerButton menuSettings,
      @NonNull DrawerButton menuTrips, @NonNull DrawerButton menuWeather) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.menuEncyclopedia = menuEncyclopedia;
    this.menuFavourites = menuFavourites;
    this.menuInformation = menuInformation;
    this.menuMap = menuMap;
    this.menuPanoramas = menuPanoramas;
    this.menuPlaces = menuPlaces;
    this.menuQrCode = menuQrCode;
    this.menuQuests = menuQuests;
    this.menuReportProblem = menuReportProblem;
    this.menuSettings = menuSettings;
    this.menuTrips = menuTrips;
    this.menuWeather = menuWeather;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the FrameLayout itself; with attach set, inflate
    // would return the parent instead.
    View root = inflater.inflate(R.layout.layout_drawer, parent, false);
    // Needs a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrawerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first null, so the reported id is the earliest
      // missing one in this order, not necessarily the first in the layout file.
      id = R.id.app_logo;
      ImageView appLogo = rootView.findViewById(id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.menu_encyclopedia;
      DrawerButton menuEncyclopedia = rootView.findViewById(id);
      if (menuEncyclopedia == null) {
        break missingId;
      }

      id = R.id.menu_favourites;
      DrawerButton menuFavourites = rootView.findViewById(id);
      if (menuFavourites == null) {
        break missingId;
      }

      id = R.id.menu_information;
      DrawerButton menuInformation = rootView.findViewById(id);
      if (menuInformation == null) {
        break missingId;
      }

      id = R.id.menu_map;
      DrawerButton menuMap = rootView.findViewById(id);
      if (menuMap == null) {
        break missingId;
      }

      id = R.id.menu_panoramas;
      DrawerButton menuPanoramas = rootView.findViewById(id);
      if (menuPanoramas == null) {
        break missingId;
      }

      id = R.id.menu_places;
      DrawerButton menuPlaces = rootView.findViewById(id);
      if (menuPlaces == null) {
        break missingId;
      }

      id = R.id.menu_qr_code;
      DrawerButton menuQrCode = rootView.findViewById(id);
      if (menuQrCode == null) {
        break missingId;
      }

      id = R.id.menu_quests;
      DrawerButton menuQuests = rootView.findViewById(id);
      if (menuQuests == null) {
        break missingId;
      }

      id = R.id.menu_report_problem;
      DrawerButton menuReportProblem = rootView.findViewById(id);
      if (menuReportProblem == null) {
        break missingId;
      }

      id = R.id.menu_settings;
      DrawerButton menuSettings = rootView.findViewById(id);
      if (menuSettings == null) {
        break missingId;
      }

      id = R.id.menu_trips;
      DrawerButton menuTrips = rootView.findViewById(id);
      if (menuTrips == null) {
        break missingId;
      }

      id = R.id.menu_weather;
      DrawerButton menuWeather = rootView.findViewById(id);
      if (menuWeather == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's FrameLayout root; passing a child view or
      // another container fails here even after every lookup has succeeded.
      return new LayoutDrawerBinding((FrameLayout) rootView, appLogo, menuEncyclopedia,
          menuFavourites, menuInformation, menuMap, menuPanoramas, menuPlaces, menuQrCode,
          menuQuests, menuReportProblem, menuSettings, menuTrips, menuWeather);
    }
    // For example, a layout lacking menu_weather reaches here with id equal to R.id.menu_weather,
    // and the exception message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
