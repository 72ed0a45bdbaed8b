/*
 * Turns the quest-game layout into typed references to an action TextView, a FrameLayout container
 * and a task-count TextView, under a FrameLayout root. inflate loads the layout, optionally
 * attaches it, and calls bind. bind looks the three ids up in order and throws, naming the first
 * one missing.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.featureQuest.R;

public final class FragmentQuestGameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView actionButton;

  /**
   * A FrameLayout found by id fragment_container; the binding only references it and adds nothing
   * to it.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView taskCount;

  private FragmentQuestGameBinding(@NonNull FrameLayout rootView, @NonNull TextView actionButton,
      @NonNull FrameLayout fragmentContainer, @NonNull TextView taskCount) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.fragmentContainer = fragmentContainer;
    this.taskCount = taskCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the attach branch below requires it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_quest_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestGameBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.action_button;
      TextView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.task_count;
      TextView taskCount = rootView.findViewById(id);
      if (taskCount == null) {
        break missingId;
      }

      // The root must be a FrameLayout here, unlike the ConstraintLayout roots of the other
      // screens, or the cast throws ClassCastException.
      return new FragmentQuestGameBinding((FrameLayout) rootView, actionButton, fragmentContainer,
          taskCount);
    }
    // Builds the message from the full resource name of the id that was left in id when the block
    // broke.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
