/*
 * Turns the quest-answers layout into typed view references: next and previous MaterialButtons, a
 * result TextView and a WebView. inflate loads the layout, optionally adds it to a parent and
 * passes the root to bind. bind looks up the four ids in order and either returns a binding over
 * the ConstraintLayout root or throws for the first one missing.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.featureQuest.R;

public final class FragmentQuestAnswersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialButton previousButton;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final WebView webView;

  private FragmentQuestAnswersBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton nextButton, @NonNull MaterialButton previousButton,
      @NonNull TextView resultText, @NonNull WebView webView) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.resultText = resultText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestAnswersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestAnswersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below, which needs a non-null parent or it
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_quest_answers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestAnswersBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run next_button, previous_button, result_text, web_view; only the first absent id is
    // reported even if several are missing.
    missingId: {
      id = R.id.next_button;
      MaterialButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.previous_button;
      MaterialButton previousButton = rootView.findViewById(id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.result_text;
      TextView resultText = rootView.findViewById(id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // rootView must be the layout's ConstraintLayout root, or the cast throws
      // ClassCastException.
      return new FragmentQuestAnswersBinding((ConstraintLayout) rootView, nextButton,
          previousButton, resultText, webView);
    }
    // getResourceName turns the numeric id into its 'package:type/entry' form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
