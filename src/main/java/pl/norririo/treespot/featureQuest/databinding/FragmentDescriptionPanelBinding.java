/*
 * Exposes typed references to the quest description panel layout: the description text, hint
 * button, scrollable panel, show button and task counter. inflate builds the layout and hands its
 * root to bind, and bind can also be used on a tree inflated elsewhere. bind checks each view by
 * id in order. It either returns an instance with all five views set or throws an exception naming
 * the first missing id. The LinearLayout root is kept privately and returned by getRoot().
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.featureQuest.R;

@SuppressWarnings("unused")
public final class FragmentDescriptionPanelBinding implements ViewBinding {
  /**
   * Only reachable through getRoot(); no public field repeats it in this binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView hintButton;

  /**
   * The view with this id must be a NestedScrollView or a subclass, or the lookup fails with
   * ClassCastException.
   */
  @NonNull
  public final NestedScrollView questScrollPanel;

  @NonNull
  public final TextView showButton;

  @NonNull
  public final TextView taskCounter;

  private FragmentDescriptionPanelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull ImageView hintButton,
      @NonNull NestedScrollView questScrollPanel, @NonNull TextView showButton,
      @NonNull TextView taskCounter) {
    this.rootView = rootView;
    this.description = description;
    this.hintButton = hintButton;
    this.questScrollPanel = questScrollPanel;
    this.showButton = showButton;
    this.taskCounter = taskCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDescriptionPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDescriptionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the panel's own root, which is what bind
    // expects to search.
    View root = inflater.inflate(R.layout.fragment_description_panel, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDescriptionPanelBinding bind(@NonNull View rootView) {
    // Always holds the id of the current lookup, so a failure names the view that was not found.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.hint_button;
      ImageView hintButton = rootView.findViewById(id);
      if (hintButton == null) {
        break missingId;
      }

      id = R.id.quest_scroll_panel;
      NestedScrollView questScrollPanel = rootView.findViewById(id);
      if (questScrollPanel == null) {
        break missingId;
      }

      id = R.id.show_button;
      TextView showButton = rootView.findViewById(id);
      if (showButton == null) {
        break missingId;
      }

      id = R.id.task_counter;
      TextView taskCounter = rootView.findViewById(id);
      if (taskCounter == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new FragmentDescriptionPanelBinding((LinearLayout) rootView, description, hintButton,
          questScrollPanel, showButton, taskCounter);
    }
    // Example: with every view present except task_counter, id still equals R.id.task_counter when
    // the block is left, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
