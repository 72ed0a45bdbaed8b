/*
 * Turns the quest-detail layout into typed references to sixteen views: buttons, text and image
 * views, layout containers, an app bar layout, a progress bar, a LocationView, a QuestStatusView,
 * a scroll panel and one row wrapped in its own RowQuestInfoBinding. inflate loads the layout,
 * optionally adds it to a parent and hands the root to bind. bind looks the ids up one by one
 * under rootView. It stops at the first that is missing and throws with its name, and otherwise
 * builds a binding whose fields are all final, rooted at a ConstraintLayout.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import pl.norririo.treespot.commonUi.LocationView;
import pl.norririo.treespot.featureQuest.R;
import pl.norririo.treespot.featureQuest.view.QuestStatusView;

public final class FragmentQuestDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton actionButton;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final MaterialButton downloadMultimediaButton;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LocationView itemLocationInfo;

  /**
   * Unlike the other fields this holds a nested binding, built by RowQuestInfoBinding.bind from
   * the view with id item_quest_info, not that view itself.
   */
  @NonNull
  public final RowQuestInfoBinding itemQuestInfo;

  @NonNull
  public final TextView multimediaMessage;

  @NonNull
  public final ConstraintLayout multimediaRequiredLayout;

  @NonNull
  public final TextView questDescription;

  @NonNull
  public final AppBarLayout questDetailAppBarLayout;

  @NonNull
  public final ProgressBar questDetailProgress;

  @NonNull
  public final TextView questName;

  @NonNull
  public final ImageView questPhoto;

  /**
   * Holds the QuestStatusView; the ProgressBar is questDetailProgress, so the two progress-like
   * names refer to different view types.
   */
  @NonNull
  public final QuestStatusView questProgress;

  @NonNull
  public final NestedScrollView questScrollPanel;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null.
   */
  private FragmentQuestDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton actionButton, @NonNull BottomAppBar bottomAppBar,
      @NonNull MaterialButton downloadMultimediaButton, @NonNull LinearLayout infoLayout,
      @NonNull LocationView itemLocationInfo, @NonNull RowQuestInfoBinding itemQuestInfo,
      @NonNull TextView multimediaMessage, @NonNull ConstraintLayout multimediaRequiredLayout,
      @NonNull TextView questDescription, @NonNull AppBarLayout questDetailAppBarLayout,
      @NonNull ProgressBar questDetailProgress, @NonNull TextView questName,
      @NonNull ImageView questPhoto, @NonNull QuestStatusView questProgress,
      @NonNull NestedScrollView questScrollPanel, @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bottomAppBar = bottomAppBar;
    this.downloadMultimediaButton = downloadMultimediaButton;
    this.infoLayout = infoLayout;
    this.itemLocationInfo = itemLocationInfo;
    this.itemQuestInfo = itemQuestInfo;
    this.multimediaMessage = multimediaMessage;
    this.multimediaRequiredLayout = multimediaRequiredLayout;
    this.questDescription = questDescription;
    this.questDetailAppBarLayout = questDetailAppBarLayout;
    this.questDetailProgress = questDetailProgress;
    this.questName = questName;
    this.questPhoto = questPhoto;
    this.questProgress = questProgress;
    this.questScrollPanel = questScrollPanel;
    this.titleLayout = titleLayout;
  }

  /**
   * The covariant return type lets callers use the root as a ConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; no parent is available to build the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from it without attaching.
    // Attachment happens only in the branch below, which throws NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_quest_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Order matters only for reporting: lookups run in the listed order, and the first miss
    // decides which name appears in the message, even when several views are absent.
    missingId: {
      id = R.id.action_button;
      ExtendedFloatingActionButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.download_multimedia_button;
      MaterialButton downloadMultimediaButton = rootView.findViewById(id);
      if (downloadMultimediaButton == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.item_location_info;
      LocationView itemLocationInfo = rootView.findViewById(id);
      if (itemLocationInfo == null) {
        break missingId;
      }

      // Found as a plain View and converted by RowQuestInfoBinding.bind only after the null check,
      // so an absent view is reported under item_quest_info's name. Any exception thrown by that
      // nested bind propagates out of this method uncaught.
      id = R.id.item_quest_info;
      View itemQuestInfo = rootView.findViewById(id);
      if (itemQuestInfo == null) {
        break missingId;
      }
      RowQuestInfoBinding binditemQuestInfo = RowQuestInfoBinding.bind(itemQuestInfo);

      id = R.id.multimedia_message;
      TextView multimediaMessage = rootView.findViewById(id);
      if (multimediaMessage == null) {
        break missingId;
      }

      id = R.id.multimedia_required_layout;
      ConstraintLayout multimediaRequiredLayout = rootView.findViewById(id);
      if (multimediaRequiredLayout == null) {
        break missingId;
      }

      id = R.id.quest_description;
      TextView questDescription = rootView.findViewById(id);
      if (questDescription == null) {
        break missingId;
      }

      id = R.id.quest_detail_app_bar_layout;
      AppBarLayout questDetailAppBarLayout = rootView.findViewById(id);
      if (questDetailAppBarLayout == null) {
        break missingId;
      }

      id = R.id.quest_detail_progress;
      ProgressBar questDetailProgress = rootView.findViewById(id);
      if (questDetailProgress == null) {
        break missingId;
      }

      id = R.id.quest_name;
      TextView questName = rootView.findViewById(id);
      if (questName == null) {
        break missingId;
      }

      id = R.id.quest_photo;
      ImageView questPhoto = rootView.findViewById(id);
      if (questPhoto == null) {
        break missingId;
      }

      id = R.id.quest_progress;
      QuestStatusView questProgress = rootView.findViewById(id);
      if (questProgress == null) {
        break missingId;
      }

      id = R.id.quest_scroll_panel;
      NestedScrollView questScrollPanel = rootView.findViewById(id);
      if (questScrollPanel == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a ConstraintLayout; another root type throws
      // ClassCastException before any binding exists.
      return new FragmentQuestDetailBinding((ConstraintLayout) rootView, actionButton, bottomAppBar,
          downloadMultimediaButton, infoLayout, itemLocationInfo, binditemQuestInfo,
          multimediaMessage, multimediaRequiredLayout, questDescription, questDetailAppBarLayout,
          questDetailProgress, questName, questPhoto, questProgress, questScrollPanel,
          titleLayout);
    }
    // Example: if every view up to quest_name is present but quest_photo is absent, id holds
    // R.id.quest_photo here and the message ends with ':id/quest_photo'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
