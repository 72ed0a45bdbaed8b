/*
 * Inflates or wraps the R.layout.fragment_quest_summary view tree and exposes its root and
 * twenty-two child views as typed final fields. Both inflate overloads pass the new root to bind.
 * bind looks up each child by id under that root, casts it to its expected widget type, and stops
 * at the first id that is not found. Only bind calls the private constructor, so every instance
 * holds a full set of non-null references. The object keeps no other state; callers read the
 * public fields and getRoot after one of the static factories returns.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import pl.norririo.treespot.featureQuest.R;

/**
 * A view binding class that holds references to views
 * present in fragment_quest_summary.xml.
 */
public final class FragmentQuestSummaryBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout, and reached through getRoot. bind casts the passed
   * root to this type, so a root of any other class fails with ClassCastException before the
   * constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final ImageView durationIcon;

  @NonNull
  public final TextView durationScoreText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final MaterialButton fillInPassword;

  @NonNull
  public final TextView gameScore;

  /**
   * Typed as the circular progress bar class from an imported widget library rather than a
   * platform ProgressBar, so bind casts the found view to that class.
   */
  @NonNull
  public final CircularProgressBar gameScoreProgress;

  @NonNull
  public final ExtendedFloatingActionButton getDiploma;

  /**
   * A Guideline lays out no content of its own, but it is still required here: a layout without
   * guideline_center makes bind throw.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final ImageView hintsIcon;

  @NonNull
  public final TextView hintsScoreText;

  @NonNull
  public final TextView hintsText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final FlexboxLayout passwordFlexLayout;

  @NonNull
  public final TextView passwordHeader;

  @NonNull
  public final ImageView pointsIcon;

  @NonNull
  public final TextView pointsScoreText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView progressScoreText;

  @NonNull
  public final TextView questName;

  @NonNull
  public final ProgressBar questSummaryProgress;

  @NonNull
  public final TextView summaryHeader;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view. The parameters follow the order of the lookups and the fields, and each is stored as
   * given.
   */
  private FragmentQuestSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull ImageView durationIcon,
      @NonNull TextView durationScoreText, @NonNull TextView durationText,
      @NonNull MaterialButton fillInPassword, @NonNull TextView gameScore,
      @NonNull CircularProgressBar gameScoreProgress, @NonNull ExtendedFloatingActionButton getDiploma,
      @NonNull Guideline guidelineCenter, @NonNull ImageView hintsIcon,
      @NonNull TextView hintsScoreText, @NonNull TextView hintsText,
      @NonNull LinearLayout infoLayout, @NonNull FlexboxLayout passwordFlexLayout,
      @NonNull TextView passwordHeader, @NonNull ImageView pointsIcon,
      @NonNull TextView pointsScoreText, @NonNull TextView pointsText,
      @NonNull TextView progressScoreText, @NonNull TextView questName,
      @NonNull ProgressBar questSummaryProgress, @NonNull TextView summaryHeader) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.durationIcon = durationIcon;
    this.durationScoreText = durationScoreText;
    this.durationText = durationText;
    this.fillInPassword = fillInPassword;
    this.gameScore = gameScore;
    this.gameScoreProgress = gameScoreProgress;
    this.getDiploma = getDiploma;
    this.guidelineCenter = guidelineCenter;
    this.hintsIcon = hintsIcon;
    this.hintsScoreText = hintsScoreText;
    this.hintsText = hintsText;
    this.infoLayout = infoLayout;
    this.passwordFlexLayout = passwordFlexLayout;
    this.passwordHeader = passwordHeader;
    this.pointsIcon = pointsIcon;
    this.pointsScoreText = pointsScoreText;
    this.pointsText = pointsText;
    this.progressScoreText = progressScoreText;
    this.questName = questName;
    this.questSummaryProgress = questSummaryProgress;
    this.summaryHeader = summaryHeader;
  }

  /**
   * Returns the same ConstraintLayout that bind received, narrowed from the View return type of
   * the ViewBinding interface so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentQuestSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because parent.addView is then called on
   * it directly.
   */
  @NonNull
  public static FragmentQuestSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters for the root. Attaching is
    // set to false so the inflater returns the layout's own root rather than the parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.fragment_quest_summary, parent, false);
    if (attachToParent) {
      // Attaching after inflation gives the same tree as letting the inflater attach, while the
      // local root still refers to the layout's top view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids, such as a view inflated elsewhere from
   * this layout; findViewById also matches rootView itself.
   */
  @NonNull
  public static FragmentQuestSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is declared before the labeled block so it still holds the last id tried when a break
    // leaves the block. The return inside the block is the only way out without an error.
    missingId: {
      id = R.id.bottom_app_bar;
      // Each found view is cast to its declared type. A view with the right id but another class
      // makes the cast throw ClassCastException instead of reaching the missing-id path.
      BottomAppBar bottomAppBar = (BottomAppBar) rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.duration_icon;
      ImageView durationIcon = (ImageView) rootView.findViewById(id);
      if (durationIcon == null) {
        break missingId;
      }

      id = R.id.duration_score_text;
      TextView durationScoreText = (TextView) rootView.findViewById(id);
      if (durationScoreText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = (TextView) rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.fill_in_password;
      MaterialButton fillInPassword = (MaterialButton) rootView.findViewById(id);
      if (fillInPassword == null) {
        break missingId;
      }

      id = R.id.game_score;
      TextView gameScore = (TextView) rootView.findViewById(id);
      if (gameScore == null) {
        break missingId;
      }

      id = R.id.game_score_progress;
      CircularProgressBar gameScoreProgress = (CircularProgressBar) rootView.findViewById(id);
      if (gameScoreProgress == null) {
        break missingId;
      }

      id = R.id.get_diploma;
      ExtendedFloatingActionButton getDiploma = (ExtendedFloatingActionButton) rootView.findViewById(id);
      if (getDiploma == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = (Guideline) rootView.findViewById(id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.hints_icon;
      ImageView hintsIcon = (ImageView) rootView.findViewById(id);
      if (hintsIcon == null) {
        break missingId;
      }

      id = R.id.hints_score_text;
      TextView hintsScoreText = (TextView) rootView.findViewById(id);
      if (hintsScoreText == null) {
        break missingId;
      }

      id = R.id.hints_text;
      TextView hintsText = (TextView) rootView.findViewById(id);
      if (hintsText == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = (LinearLayout) rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.password_flex_layout;
      FlexboxLayout passwordFlexLayout = (FlexboxLayout) rootView.findViewById(id);
      if (passwordFlexLayout == null) {
        break missingId;
      }

      id = R.id.password_header;
      TextView passwordHeader = (TextView) rootView.findViewById(id);
      if (passwordHeader == null) {
        break missingId;
      }

      id = R.id.points_icon;
      ImageView pointsIcon = (ImageView) rootView.findViewById(id);
      if (pointsIcon == null) {
        break missingId;
      }

      id = R.id.points_score_text;
      TextView pointsScoreText = (TextView) rootView.findViewById(id);
      if (pointsScoreText == null) {
        break missingId;
      }

      id = R.id.points_text;
      TextView pointsText = (TextView) rootView.findViewById(id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.progress_score_text;
      TextView progressScoreText = (TextView) rootView.findViewById(id);
      if (progressScoreText == null) {
        break missingId;
      }

      id = R.id.quest_name;
      TextView questName = (TextView) rootView.findViewById(id);
      if (questName == null) {
        break missingId;
      }

      id = R.id.quest_summary_progress;
      ProgressBar questSummaryProgress = (ProgressBar) rootView.findViewById(id);
      if (questSummaryProgress == null) {
        break missingId;
      }

      id = R.id.summary_header;
      TextView summaryHeader = (TextView) rootView.findViewById(id);
      if (summaryHeader == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups found a view. The root cast here throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentQuestSummaryBinding((ConstraintLayout) rootView, bottomAppBar,
          durationIcon, durationScoreText, durationText, fillInPassword, gameScore,
          gameScoreProgress, getDiploma, guidelineCenter, hintsIcon, hintsScoreText, hintsText,
          infoLayout, passwordFlexLayout, passwordHeader, pointsIcon, pointsScoreText, pointsText,
          progressScoreText, questName, questSummaryProgress, summaryHeader);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form. For
    // example, if bottom_app_bar is present but duration_icon is not, id still holds
    // R.id.duration_icon and the message ends with id/duration_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException carrying that name, and no binding is returned, so a
    // caller never gets a partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
