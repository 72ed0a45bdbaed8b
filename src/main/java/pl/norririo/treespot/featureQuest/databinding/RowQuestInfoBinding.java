/*
 * Binds a quest-info row layout to typed references for its two text views. Each inflate overload
 * inflates the layout without attaching it. It adds the root to the parent only when asked, then
 * passes that root to bind. bind finds both views by ID and either builds the binding or throws.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.featureQuest.R;

public final class RowQuestInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView questDuration;

  @NonNull
  public final AppCompatTextView questLength;

  private RowQuestInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView questDuration, @NonNull AppCompatTextView questLength) {
    this.rootView = rootView;
    this.questDuration = questDuration;
    this.questLength = questLength;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowQuestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowQuestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added afterwards, so it is attached at
    // most once. If attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.row_quest_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowQuestInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.quest_duration;
      AppCompatTextView questDuration = rootView.findViewById(id);
      if (questDuration == null) {
        break missingId;
      }

      id = R.id.quest_length;
      AppCompatTextView questLength = rootView.findViewById(id);
      if (questLength == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout. Any other root type throws a
      // ClassCastException here, even when both IDs were found.
      return new RowQuestInfoBinding((ConstraintLayout) rootView, questDuration, questLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
