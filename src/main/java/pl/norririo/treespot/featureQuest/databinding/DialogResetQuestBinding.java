/*
 * Holds typed references to the views of the reset-quest dialog: cancel and close controls, a
 * centre guideline, the reset button and the title. inflate builds the layout and passes its root
 * to bind. bind finds each view by id in a fixed order and throws an exception naming the first
 * one that is absent. The root is reachable both through getRoot() and through the public rootView
 * field, which hold the same ConstraintLayout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.featureQuest.R;

@SuppressWarnings("unused")
public final class DialogResetQuestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Declared as TextView, so the view with this id must be a TextView or a subclass. Any other
   * type fails with ClassCastException at the lookup.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView closeButton;

  /**
   * The guideline is looked up like any other view, so removing it from the layout makes bind
   * throw even though it draws nothing.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final MaterialButton resetButton;

  /**
   * Filled with the root itself, not by id lookup, so it is the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  private DialogResetQuestBinding(@NonNull ConstraintLayout rootView_,
      @NonNull TextView cancelButton, @NonNull ImageView closeButton,
      @NonNull Guideline guidelineCenter, @NonNull MaterialButton resetButton,
      @NonNull ConstraintLayout rootView, @NonNull TextView titleText) {
    this.rootView_ = rootView_;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.guidelineCenter = guidelineCenter;
    this.resetButton = resetButton;
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogResetQuestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResetQuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so bind receives the layout root instead of parent.
    View root = inflater.inflate(R.layout.dialog_reset_quest, parent, false);
    // A true value needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResetQuestBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the error path reports the exact view that was missing.
    int id;
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = rootView.findViewById(id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.reset_button;
      MaterialButton resetButton = rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, and only after the four
      // earlier lookups have succeeded.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogResetQuestBinding((ConstraintLayout) rootView, cancelButton, closeButton,
          guidelineCenter, resetButton, rootView_, titleText);
    }
    // Example: if guideline_center is missing but cancel_button and close_button exist, id holds
    // R.id.guideline_center, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
