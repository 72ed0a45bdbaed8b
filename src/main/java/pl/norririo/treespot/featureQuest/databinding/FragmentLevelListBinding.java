/*
 * Turns the level-list layout into typed view references. inflate loads the layout, optionally
 * adds it to a parent, and passes the root to bind. bind looks up a bottom app bar, a
 * QuestLevelList, an info TextView and a ProgressBar by id. It returns a binding holding them and
 * the ConstraintLayout root, or throws on the first id it cannot find.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.featureQuest.R;
import pl.norririo.treespot.questCommon.questLevel.list.QuestLevelList;

public final class FragmentLevelListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final QuestLevelList levelList;

  @NonNull
  public final TextView levelListInfoText;

  @NonNull
  public final ProgressBar levelListProgress;

  private FragmentLevelListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull QuestLevelList levelList,
      @NonNull TextView levelListInfoText, @NonNull ProgressBar levelListProgress) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.levelList = levelList;
    this.levelListInfoText = levelListInfoText;
    this.levelListProgress = levelListProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLevelListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, and
    // the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLevelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and attaching is done below, so attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_level_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLevelListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.level_list;
      QuestLevelList levelList = rootView.findViewById(id);
      if (levelList == null) {
        break missingId;
      }

      id = R.id.level_list_info_text;
      TextView levelListInfoText = rootView.findViewById(id);
      if (levelListInfoText == null) {
        break missingId;
      }

      id = R.id.level_list_progress;
      ProgressBar levelListProgress = rootView.findViewById(id);
      if (levelListProgress == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new FragmentLevelListBinding((ConstraintLayout) rootView, bottomAppBar, levelList,
          levelListInfoText, levelListProgress);
    }
    // Example: with bottom_app_bar present but level_list absent, id still holds R.id.level_list,
    // so the message ends in its full resource name, ':id/level_list'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
