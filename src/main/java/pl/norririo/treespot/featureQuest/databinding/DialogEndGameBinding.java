/*
 * Gives typed access to the views of the end-of-game dialog layout. inflate builds the layout and
 * hands its root to bind, or bind can be called on an existing tree. bind looks up the close
 * button, info text, finished icon, summary button and title by id, and throws on the first one
 * that is absent. The root is exposed twice, through getRoot() and through the public rootView
 * field, and both point to the same ConstraintLayout.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.featureQuest.R;

@SuppressWarnings("unused")
public final class DialogEndGameBinding implements ViewBinding {
  /**
   * Returned by getRoot. The trailing underscore keeps it apart from the public rootView field,
   * which bind sets to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView questFinishedIcon;

  /**
   * Not looked up by id: bind assigns the layout root here, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton summaryButton;

  @NonNull
  public final TextView titleText;

  private DialogEndGameBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView closeButton, @NonNull TextView infoText,
      @NonNull ImageView questFinishedIcon, @NonNull ConstraintLayout rootView,
      @NonNull MaterialButton summaryButton, @NonNull TextView titleText) {
    this.rootView_ = rootView_;
    this.closeButton = closeButton;
    this.infoText = infoText;
    this.questFinishedIcon = questFinishedIcon;
    this.rootView = rootView;
    this.summaryButton = summaryButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogEndGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEndGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the inflater returns the layout's own root. With
    // attachToRoot true it would return parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.dialog_end_game, parent, false);
    // parent must be non-null when this is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEndGameBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so the error path below names whichever view was found
    // missing first.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.quest_finished_icon;
      ImageView questFinishedIcon = rootView.findViewById(id);
      if (questFinishedIcon == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a ConstraintLayout, before
      // summary_button and title_text are checked.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.summary_button;
      MaterialButton summaryButton = rootView.findViewById(id);
      if (summaryButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogEndGameBinding((ConstraintLayout) rootView, closeButton, infoText,
          questFinishedIcon, rootView_, summaryButton, titleText);
    }
    // For example, a missing summary_button leaves id at R.id.summary_button, so the exception
    // message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
