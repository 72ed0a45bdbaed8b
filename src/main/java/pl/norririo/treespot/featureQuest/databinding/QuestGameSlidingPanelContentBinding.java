/*
 * Inflates or wraps R.layout.quest_game_sliding_panel_content, a FrameLayout root with one
 * required FrameLayout child, and exposes both. Both inflate overloads end in bind, which looks up
 * description_fragment_container under the root and throws if it is absent.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.featureQuest.R;

/**
 * A view binding class that holds references to views
 * present in quest_game_sliding_panel_content.xml.
 */
public final class QuestGameSlidingPanelContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout descriptionFragmentContainer;

  private QuestGameSlidingPanelContentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout descriptionFragmentContainer) {
    this.rootView = rootView;
    this.descriptionFragmentContainer = descriptionFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestGameSlidingPanelContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since parent.addView is called on it after
   * inflation.
   */
  @NonNull
  public static QuestGameSlidingPanelContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quest_game_sliding_panel_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestGameSlidingPanelContentBinding bind(@NonNull View rootView) {
    // With only one view to find, the check throws right away instead of using a labeled block.
    // The message holds the id's full resource name, one ending in
    // id/description_fragment_container.
    int id = R.id.description_fragment_container;
    FrameLayout descriptionFragmentContainer = (FrameLayout) rootView.findViewById(id);
    if (descriptionFragmentContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast throws ClassCastException if the given view is not a FrameLayout.
    return new QuestGameSlidingPanelContentBinding((FrameLayout) rootView,
        descriptionFragmentContainer);
  }
}
