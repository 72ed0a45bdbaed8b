/*
 * Gives the settings fragment typed, non-null references to every view it needs from its layout,
 * so callers use fields instead of repeated lookups. Both inflate overloads inflate the layout
 * unattached, attach it to a parent only on request, and hand the root to bind. bind looks up
 * thirty-five views in a fixed order and calls the private constructor only if all of them exist.
 * Otherwise it throws, naming the first ID it could not find. The binding object only stores
 * references and holds no other state.
 */
package pl.norririo.treespot.featureSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import pl.norririo.treespot.featureSettings.R;
import pl.norririo.treespot.featureSettings.view.OfflineMapDataView;
import pl.norririo.treespot.featureSettings.view.OfflinePhotosDataView;
import pl.norririo.treespot.featureSettings.view.OfflineQuestsDataView;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot. It is the view passed into bind rather than
   * one found by ID, so it is the one field that is never null-checked.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView aboutApp;

  @NonNull
  public final ImageView aboutAppArrow;

  @NonNull
  public final TextView accessibilityHeaderText;

  @NonNull
  public final ImageView accessibilityIc;

  @NonNull
  public final TextView accessibilitySettings;

  @NonNull
  public final TextView accessibilityStatement;

  @NonNull
  public final ImageView accessibilityStatementArrow;

  @NonNull
  public final TextView accessibilityText;

  @NonNull
  public final ImageView accessibiltyIcon;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView additionalInfoIc;

  @NonNull
  public final TextView additionalInfoText;

  @NonNull
  public final TextView applicationVersion;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * bottomBar1 to bottomBar3 are typed as plain View. Any view class under those IDs passes the
   * lookup, and callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View bottomBar1;

  @NonNull
  public final View bottomBar2;

  @NonNull
  public final View bottomBar3;

  @NonNull
  public final ImageView databaseIc;

  @NonNull
  public final TextView databaseText;

  @NonNull
  public final SwitchMaterial highContrast;

  @NonNull
  public final TextView highContrastMode;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView offlineDataIc;

  @NonNull
  public final TextView offlineDataInfo;

  @NonNull
  public final TextView offlineDataText;

  /**
   * offlineMaps, offlinePhotos and offlineQuests hold this module's own view classes rather than
   * framework or Material widgets.
   */
  @NonNull
  public final OfflineMapDataView offlineMaps;

  @NonNull
  public final OfflinePhotosDataView offlinePhotos;

  @NonNull
  public final OfflineQuestsDataView offlineQuests;

  @NonNull
  public final SwitchMaterial overWifi;

  @NonNull
  public final TextView policyPrivacy;

  @NonNull
  public final ImageView policyPrivacyArrow;

  @NonNull
  public final ProgressBar progressView;

  /**
   * rootLayout and settingsLayout are ConstraintLayouts found by ID. They are separate from
   * rootView, which is a CoordinatorLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout settingsLayout;

  @NonNull
  public final TextView synchronizeWifiText;

  /**
   * The constructor is private, so the only way to get an instance is through bind. That means
   * every argument has already passed its null check before it arrives here.
   */
  private FragmentSettingsBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView aboutApp,
      @NonNull ImageView aboutAppArrow, @NonNull TextView accessibilityHeaderText,
      @NonNull ImageView accessibilityIc, @NonNull TextView accessibilitySettings,
      @NonNull TextView accessibilityStatement, @NonNull ImageView accessibilityStatementArrow,
      @NonNull TextView accessibilityText, @NonNull ImageView accessibiltyIcon,
      @NonNull MaterialButton actionButton, @NonNull ImageView additionalInfoIc,
      @NonNull TextView additionalInfoText, @NonNull TextView applicationVersion,
      @NonNull BottomAppBar bottomAppBar, @NonNull View bottomBar1, @NonNull View bottomBar2,
      @NonNull View bottomBar3, @NonNull ImageView databaseIc, @NonNull TextView databaseText,
      @NonNull SwitchMaterial highContrast, @NonNull TextView highContrastMode,
      @NonNull TextView infoText, @NonNull ImageView offlineDataIc,
      @NonNull TextView offlineDataInfo, @NonNull TextView offlineDataText,
      @NonNull OfflineMapDataView offlineMaps, @NonNull OfflinePhotosDataView offlinePhotos,
      @NonNull OfflineQuestsDataView offlineQuests, @NonNull SwitchMaterial overWifi,
      @NonNull TextView policyPrivacy, @NonNull ImageView policyPrivacyArrow,
      @NonNull ProgressBar progressView, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout settingsLayout, @NonNull TextView synchronizeWifiText) {
    // The constructor only stores the references it receives. Nothing is looked up, copied or
    // checked again.
    this.rootView = rootView;
    this.aboutApp = aboutApp;
    this.aboutAppArrow = aboutAppArrow;
    this.accessibilityHeaderText = accessibilityHeaderText;
    this.accessibilityIc = accessibilityIc;
    this.accessibilitySettings = accessibilitySettings;
    this.accessibilityStatement = accessibilityStatement;
    this.accessibilityStatementArrow = accessibilityStatementArrow;
    this.accessibilityText = accessibilityText;
    this.accessibiltyIcon = accessibiltyIcon;
    this.actionButton = actionButton;
    this.additionalInfoIc = additionalInfoIc;
    this.additionalInfoText = additionalInfoText;
    this.applicationVersion = applicationVersion;
    this.bottomAppBar = bottomAppBar;
    this.bottomBar1 = bottomBar1;
    this.bottomBar2 = bottomBar2;
    this.bottomBar3 = bottomBar3;
    this.databaseIc = databaseIc;
    this.databaseText = databaseText;
    this.highContrast = highContrast;
    this.highContrastMode = highContrastMode;
    this.infoText = infoText;
    this.offlineDataIc = offlineDataIc;
    this.offlineDataInfo = offlineDataInfo;
    this.offlineDataText = offlineDataText;
    this.offlineMaps = offlineMaps;
    this.offlinePhotos = offlinePhotos;
    this.offlineQuests = offlineQuests;
    this.overWifi = overWifi;
    this.policyPrivacy = policyPrivacy;
    this.policyPrivacyArrow = policyPrivacyArrow;
    this.progressView = progressView;
    this.rootLayout = rootLayout;
    this.settingsLayout = settingsLayout;
    this.synchronizeWifiText = synchronizeWifiText;
  }

  /**
   * The return type is narrowed from View to CoordinatorLayout, so callers can use the root as a
   * CoordinatorLayout without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and does not attach. The inflated root therefore gets
    // no layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params and never attaches here; attachment is done
    // separately below. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment. If a required view is missing, the exception is thrown after
    // the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // The labelled block lets every failed lookup jump straight to the error path. id is
    // reassigned before each lookup, so after a break it always holds the ID that failed.
    missingId: {
      // Lookups stop at the first gap. For example, if both about_app and over_wifi were missing,
      // only about_app would appear in the message.
      id = R.id.about_app;
      TextView aboutApp = rootView.findViewById(id);
      if (aboutApp == null) {
        break missingId;
      }

      id = R.id.about_app_arrow;
      ImageView aboutAppArrow = rootView.findViewById(id);
      if (aboutAppArrow == null) {
        break missingId;
      }

      id = R.id.accessibility_header_text;
      TextView accessibilityHeaderText = rootView.findViewById(id);
      if (accessibilityHeaderText == null) {
        break missingId;
      }

      id = R.id.accessibility_ic;
      ImageView accessibilityIc = rootView.findViewById(id);
      if (accessibilityIc == null) {
        break missingId;
      }

      id = R.id.accessibility_settings;
      TextView accessibilitySettings = rootView.findViewById(id);
      if (accessibilitySettings == null) {
        break missingId;
      }

      id = R.id.accessibility_statement;
      TextView accessibilityStatement = rootView.findViewById(id);
      if (accessibilityStatement == null) {
        break missingId;
      }

      id = R.id.accessibility_statement_arrow;
      ImageView accessibilityStatementArrow = rootView.findViewById(id);
      if (accessibilityStatementArrow == null) {
        break missingId;
      }

      id = R.id.accessibility_text;
      TextView accessibilityText = rootView.findViewById(id);
      if (accessibilityText == null) {
        break missingId;
      }

      id = R.id.accessibilty_icon;
      ImageView accessibiltyIcon = rootView.findViewById(id);
      if (accessibiltyIcon == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.additional_info_ic;
      ImageView additionalInfoIc = rootView.findViewById(id);
      if (additionalInfoIc == null) {
        break missingId;
      }

      id = R.id.additional_info_text;
      TextView additionalInfoText = rootView.findViewById(id);
      if (additionalInfoText == null) {
        break missingId;
      }

      id = R.id.application_version;
      TextView applicationVersion = rootView.findViewById(id);
      if (applicationVersion == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.bottom_bar_1;
      View bottomBar1 = rootView.findViewById(id);
      if (bottomBar1 == null) {
        break missingId;
      }

      id = R.id.bottom_bar_2;
      View bottomBar2 = rootView.findViewById(id);
      if (bottomBar2 == null) {
        break missingId;
      }

      id = R.id.bottom_bar_3;
      View bottomBar3 = rootView.findViewById(id);
      if (bottomBar3 == null) {
        break missingId;
      }

      id = R.id.database_ic;
      ImageView databaseIc = rootView.findViewById(id);
      if (databaseIc == null) {
        break missingId;
      }

      id = R.id.database_text;
      TextView databaseText = rootView.findViewById(id);
      if (databaseText == null) {
        break missingId;
      }

      id = R.id.high_contrast;
      SwitchMaterial highContrast = rootView.findViewById(id);
      if (highContrast == null) {
        break missingId;
      }

      id = R.id.high_contrast_mode;
      TextView highContrastMode = rootView.findViewById(id);
      if (highContrastMode == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.offline_data_ic;
      ImageView offlineDataIc = rootView.findViewById(id);
      if (offlineDataIc == null) {
        break missingId;
      }

      id = R.id.offline_data_info;
      TextView offlineDataInfo = rootView.findViewById(id);
      if (offlineDataInfo == null) {
        break missingId;
      }

      id = R.id.offline_data_text;
      TextView offlineDataText = rootView.findViewById(id);
      if (offlineDataText == null) {
        break missingId;
      }

      // findViewById does not check the type itself. If the layout declares a different class
      // under one of these custom-view IDs, the assignment throws a ClassCastException rather than
      // reaching the missing-view error.
      id = R.id.offline_maps;
      OfflineMapDataView offlineMaps = rootView.findViewById(id);
      if (offlineMaps == null) {
        break missingId;
      }

      id = R.id.offline_photos;
      OfflinePhotosDataView offlinePhotos = rootView.findViewById(id);
      if (offlinePhotos == null) {
        break missingId;
      }

      id = R.id.offline_quests;
      OfflineQuestsDataView offlineQuests = rootView.findViewById(id);
      if (offlineQuests == null) {
        break missingId;
      }

      id = R.id.over_wifi;
      SwitchMaterial overWifi = rootView.findViewById(id);
      if (overWifi == null) {
        break missingId;
      }

      id = R.id.policy_privacy;
      TextView policyPrivacy = rootView.findViewById(id);
      if (policyPrivacy == null) {
        break missingId;
      }

      id = R.id.policy_privacy_arrow;
      ImageView policyPrivacyArrow = rootView.findViewById(id);
      if (policyPrivacyArrow == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.root_layout;
      ConstraintLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      ConstraintLayout settingsLayout = rootView.findViewById(id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.synchronize_wifi_text;
      TextView synchronizeWifiText = rootView.findViewById(id);
      if (synchronizeWifiText == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a CoordinatorLayout. Any other root type throws
      // a ClassCastException here, even after all thirty-five lookups succeed.
      return new FragmentSettingsBinding((CoordinatorLayout) rootView, aboutApp, aboutAppArrow,
          accessibilityHeaderText, accessibilityIc, accessibilitySettings, accessibilityStatement,
          accessibilityStatementArrow, accessibilityText, accessibiltyIcon, actionButton,
          additionalInfoIc, additionalInfoText, applicationVersion, bottomAppBar, bottomBar1,
          bottomBar2, bottomBar3, databaseIc, databaseText, highContrast, highContrastMode,
          infoText, offlineDataIc, offlineDataInfo, offlineDataText, offlineMaps, offlinePhotos,
          offlineQuests, overWifi, policyPrivacy, policyPrivacyArrow, progressView, rootLayout,
          settingsLayout, synchronizeWifiText);
    }
    // This line is reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the message. It throws Resources.NotFoundException if the ID is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and both inflate overloads can rely
    // on every public field being non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
