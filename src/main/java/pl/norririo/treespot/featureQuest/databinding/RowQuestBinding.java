/*
 * Inflates or wraps R.layout.row_quest, whose root is a MaterialCardView. It exposes the name
 * text, photo, status view and a nested binding for the included item_quest_info layout. bind
 * finds each child by id; for item_quest_info it passes the found view to RowQuestInfoBinding.bind
 * and keeps that binding instead of the raw view. The first missing id ends bind with an
 * exception, so a returned instance has all four fields set.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.treespot.featureQuest.R;
import pl.norririo.treespot.featureQuest.view.QuestStatusView;

/**
 * A view binding class that holds references to views
 * present in row_quest.xml.
 */
public final class RowQuestBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Holds the nested binding built from the view with id item_quest_info, not that view itself.
   */
  @NonNull
  public final RowQuestInfoBinding itemQuestInfo;

  @NonNull
  public final TextView questName;

  @NonNull
  public final ImageView questPhoto;

  @NonNull
  public final QuestStatusView questState;

  private RowQuestBinding(@NonNull MaterialCardView rootView,
      @NonNull RowQuestInfoBinding itemQuestInfo, @NonNull TextView questName,
      @NonNull ImageView questPhoto, @NonNull QuestStatusView questState) {
    this.rootView = rootView;
    this.itemQuestInfo = itemQuestInfo;
    this.questName = questName;
    this.questPhoto = questPhoto;
    this.questState = questState;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowQuestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowQuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_quest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowQuestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.item_quest_info;
      View itemQuestInfo = rootView.findViewById(id);
      if (itemQuestInfo == null) {
        break missingId;
      }
      // The nested layout is bound before quest_name is looked up. If RowQuestInfoBinding.bind
      // throws, that error surfaces first and the later lookups never run.
      RowQuestInfoBinding binding_itemQuestInfo = RowQuestInfoBinding.bind(itemQuestInfo);

      id = R.id.quest_name;
      TextView questName = (TextView) rootView.findViewById(id);
      if (questName == null) {
        break missingId;
      }

      id = R.id.quest_photo;
      ImageView questPhoto = (ImageView) rootView.findViewById(id);
      if (questPhoto == null) {
        break missingId;
      }

      id = R.id.quest_state;
      // A view with id quest_state that is not a QuestStatusView makes this cast throw
      // ClassCastException rather than reach the missing-id message.
      QuestStatusView questState = (QuestStatusView) rootView.findViewById(id);
      if (questState == null) {
        break missingId;
      }

      // Casting rootView to MaterialCardView throws ClassCastException if the root is of another
      // class.
      return new RowQuestBinding((MaterialCardView) rootView, binding_itemQuestInfo, questName,
          questPhoto, questState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
