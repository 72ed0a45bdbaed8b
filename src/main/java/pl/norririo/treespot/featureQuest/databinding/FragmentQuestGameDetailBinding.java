/*
 * Turns the quest-game detail layout into typed references to eight views under a
 * CoordinatorLayout root: an app bar layout, a WebView, name, task-count, start and summary
 * TextViews, a photo ImageView and a NestedScrollView. inflate loads the layout, optionally
 * attaches it to a parent and passes the root to bind. bind checks each id in a fixed order. It
 * either returns a binding whose fields are all final or throws with the name of the first missing
 * id.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import pl.norririo.treespot.featureQuest.R;

public final class FragmentQuestGameDetailBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, typed as CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final WebView questGameDescriptionWebView;

  @NonNull
  public final TextView questGameName;

  @NonNull
  public final ImageView questGamePhoto;

  @NonNull
  public final NestedScrollView questGameScrollPanel;

  @NonNull
  public final TextView questGameTasksCount;

  @NonNull
  public final TextView startGame;

  @NonNull
  public final TextView summary;

  /**
   * Reached only from bind, after every view has been found non-null.
   */
  private FragmentQuestGameDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull WebView questGameDescriptionWebView,
      @NonNull TextView questGameName, @NonNull ImageView questGamePhoto,
      @NonNull NestedScrollView questGameScrollPanel, @NonNull TextView questGameTasksCount,
      @NonNull TextView startGame, @NonNull TextView summary) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.questGameDescriptionWebView = questGameDescriptionWebView;
    this.questGameName = questGameName;
    this.questGamePhoto = questGamePhoto;
    this.questGameScrollPanel = questGameScrollPanel;
    this.questGameTasksCount = questGameTasksCount;
    this.startGame = startGame;
    this.summary = summary;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestGameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflater cannot build layout params for the root, which stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below, not by the inflater; a true flag with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_quest_game_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestGameDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The labelled block always ends in return or break, so the statements after it run only when
    // a lookup came back null.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.quest_game_description_web_view;
      WebView questGameDescriptionWebView = rootView.findViewById(id);
      if (questGameDescriptionWebView == null) {
        break missingId;
      }

      id = R.id.quest_game_name;
      TextView questGameName = rootView.findViewById(id);
      if (questGameName == null) {
        break missingId;
      }

      id = R.id.quest_game_photo;
      ImageView questGamePhoto = rootView.findViewById(id);
      if (questGamePhoto == null) {
        break missingId;
      }

      id = R.id.quest_game_scroll_panel;
      NestedScrollView questGameScrollPanel = rootView.findViewById(id);
      if (questGameScrollPanel == null) {
        break missingId;
      }

      id = R.id.quest_game_tasks_count;
      TextView questGameTasksCount = rootView.findViewById(id);
      if (questGameTasksCount == null) {
        break missingId;
      }

      id = R.id.start_game;
      TextView startGame = rootView.findViewById(id);
      if (startGame == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = rootView.findViewById(id);
      if (summary == null) {
        break missingId;
      }

      // CoordinatorLayout cast: a different root type in the layout throws ClassCastException.
      return new FragmentQuestGameDetailBinding((CoordinatorLayout) rootView, appBarLayout,
          questGameDescriptionWebView, questGameName, questGamePhoto, questGameScrollPanel,
          questGameTasksCount, startGame, summary);
    }
    // Example: with app_bar_layout present and quest_game_description_web_view absent, the second
    // lookup breaks, and the message ends with ':id/quest_game_description_web_view'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
