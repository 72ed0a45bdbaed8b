/*
 * Inflates or wraps the R.layout.layout_stats tree, whose root must be a CardView, and exposes
 * nine child views as typed final fields. The inflate overloads hand the new root to bind. bind
 * looks each child up by id in a fixed order and throws for the first one not found, so a returned
 * instance never holds a null field.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.featureQuest.R;

/**
 * A view binding class that holds references to views
 * present in layout_stats.xml.
 */
public final class LayoutStatsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView discoveredPasswords;

  @NonNull
  public final TextView finishedGames;

  @NonNull
  public final TextView moreStats;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView solvedTasks;

  /**
   * Named after its id, textView2, and required like the others; a layout without that id makes
   * bind fail.
   */
  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView usedHints;

  /**
   * Held as a plain View, so bind applies no cast to it and any widget class with the id view is
   * accepted.
   */
  @NonNull
  public final View view;

  private LayoutStatsBinding(@NonNull CardView rootView, @NonNull TextView discoveredPasswords,
      @NonNull TextView finishedGames, @NonNull TextView moreStats, @NonNull TextView points,
      @NonNull TextView solvedTasks, @NonNull TextView textView2, @NonNull TextView totalTime,
      @NonNull TextView usedHints, @NonNull View view) {
    this.rootView = rootView;
    this.discoveredPasswords = discoveredPasswords;
    this.finishedGames = finishedGames;
    this.moreStats = moreStats;
    this.points = points;
    this.solvedTasks = solvedTasks;
    this.textView2 = textView2;
    this.totalTime = totalTime;
    this.usedHints = usedHints;
    this.view = view;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because parent.addView is called on it. The
   * inflater itself never attaches, so root is the layout's own top view when it reaches bind.
   */
  @NonNull
  public static LayoutStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups run from discovered_passwords to view. If several ids are absent, the message
    // names the earliest in this order; for example, with both points and used_hints missing it
    // reports points.
    missingId: {
      id = R.id.discovered_passwords;
      TextView discoveredPasswords = (TextView) rootView.findViewById(id);
      if (discoveredPasswords == null) {
        break missingId;
      }

      id = R.id.finished_games;
      TextView finishedGames = (TextView) rootView.findViewById(id);
      if (finishedGames == null) {
        break missingId;
      }

      id = R.id.more_stats;
      TextView moreStats = (TextView) rootView.findViewById(id);
      if (moreStats == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = (TextView) rootView.findViewById(id);
      if (points == null) {
        break missingId;
      }

      id = R.id.solved_tasks;
      TextView solvedTasks = (TextView) rootView.findViewById(id);
      if (solvedTasks == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = (TextView) rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = (TextView) rootView.findViewById(id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.used_hints;
      TextView usedHints = (TextView) rootView.findViewById(id);
      if (usedHints == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Casting rootView to CardView throws ClassCastException when bind gets a root of another
      // class, even if all nine children were found.
      return new LayoutStatsBinding((CardView) rootView, discoveredPasswords, finishedGames,
          moreStats, points, solvedTasks, textView2, totalTime, usedHints, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
