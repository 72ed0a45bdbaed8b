/*
 * Inflates or wraps R.layout.row_letter, a FrameLayout root holding one required EditText with id
 * letter, and exposes both. bind finds and casts the EditText and throws with the id's resource
 * name if it is absent, so letter is never null in a returned instance.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.featureQuest.R;

/**
 * A view binding class that holds references to views
 * present in row_letter.xml.
 */
public final class RowLetterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText letter;

  private RowLetterBinding(@NonNull FrameLayout rootView, @NonNull EditText letter) {
    this.rootView = rootView;
    this.letter = letter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLetterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null because parent.addView is called on it.
   */
  @NonNull
  public static RowLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLetterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block is used even for one lookup; a break leaves id as R.id.letter for the
    // message below.
    missingId: {
      id = R.id.letter;
      EditText letter = (EditText) rootView.findViewById(id);
      if (letter == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout throws ClassCastException if the root is of another class.
      return new RowLetterBinding((FrameLayout) rootView, letter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
