/*
 * Gives typed access to the views of the diploma screen layout. The CoordinatorLayout root holds
 * the diploma frame, its texts, icons and score rows, a points SeekBar, a bottom app bar and a
 * share button. inflate builds the layout and passes its root to bind, which resolves twenty-five
 * children by id in a fixed order and throws on the first one absent. bind can also wrap a tree
 * inflated elsewhere. The root is exposed twice, through getRoot() and through the public root
 * field, which refer to the same object.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import pl.norririo.treespot.featureQuest.R;

@SuppressWarnings("unused")
public final class FragmentGetDiplomaBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind also stores this same view in the public root field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * Found by id below the root and typed as ConstraintLayout, so a view with this id of another
   * type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout diplomaFrame;

  @NonNull
  public final TextView diplomaName;

  @NonNull
  public final TextView diplomaText;

  @NonNull
  public final TextView diplomaTitle;

  @NonNull
  public final ImageView durationIcon;

  @NonNull
  public final TextView durationScoreText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView forUser;

  @NonNull
  public final ImageView hintsIcon;

  @NonNull
  public final TextView hintsScoreText;

  @NonNull
  public final TextView hintsText;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView pointsIcon;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup; only its presence is
   * checked.
   */
  @NonNull
  public final View pointsLine;

  @NonNull
  public final View pointsLine2;

  @NonNull
  public final TextView pointsPercent;

  /**
   * The view with this id must be a SeekBar or a subclass. A plain ProgressBar would fail the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final SeekBar pointsProgress;

  @NonNull
  public final TextView pointsScoreText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView progressScoreText;

  @NonNull
  public final ImageView questPhoto;

  /**
   * Not looked up: bind stores the root itself here, so it is the same object getRoot() returns.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final ExtendedFloatingActionButton share;

  /**
   * The parameter order must match the argument order in bind exactly. Many parameters share a
   * type, so a swap would still compile but put views in the wrong fields.
   */
  private FragmentGetDiplomaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView appIcon, @NonNull BottomAppBar bottomAppBar,
      @NonNull ConstraintLayout diplomaFrame, @NonNull TextView diplomaName,
      @NonNull TextView diplomaText, @NonNull TextView diplomaTitle,
      @NonNull ImageView durationIcon, @NonNull TextView durationScoreText,
      @NonNull TextView durationText, @NonNull TextView forUser, @NonNull ImageView hintsIcon,
      @NonNull TextView hintsScoreText, @NonNull TextView hintsText, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull ImageView pointsIcon, @NonNull View pointsLine,
      @NonNull View pointsLine2, @NonNull TextView pointsPercent, @NonNull SeekBar pointsProgress,
      @NonNull TextView pointsScoreText, @NonNull TextView pointsText,
      @NonNull TextView progressScoreText, @NonNull ImageView questPhoto,
      @NonNull CoordinatorLayout root, @NonNull ExtendedFloatingActionButton share) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.bottomAppBar = bottomAppBar;
    this.diplomaFrame = diplomaFrame;
    this.diplomaName = diplomaName;
    this.diplomaText = diplomaText;
    this.diplomaTitle = diplomaTitle;
    this.durationIcon = durationIcon;
    this.durationScoreText = durationScoreText;
    this.durationText = durationText;
    this.forUser = forUser;
    this.hintsIcon = hintsIcon;
    this.hintsScoreText = hintsScoreText;
    this.hintsText = hintsText;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.pointsIcon = pointsIcon;
    this.pointsLine = pointsLine;
    this.pointsLine2 = pointsLine2;
    this.pointsPercent = pointsPercent;
    this.pointsProgress = pointsProgress;
    this.pointsScoreText = pointsScoreText;
    this.pointsText = pointsText;
    this.progressScoreText = progressScoreText;
    this.questPhoto = questPhoto;
    this.root = root;
    this.share = share;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGetDiplomaBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree with no parent and no container layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGetDiplomaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent, which
    // keeps bind searching the diploma tree.
    View root = inflater.inflate(R.layout.fragment_get_diploma, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGetDiplomaBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so the error path below always names the view whose lookup
    // failed.
    int id;
    // Any null lookup breaks out of this labeled block. Falling through to the return inside means
    // all twenty-five children were found.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.diploma_frame;
      ConstraintLayout diplomaFrame = rootView.findViewById(id);
      if (diplomaFrame == null) {
        break missingId;
      }

      id = R.id.diploma_name;
      TextView diplomaName = rootView.findViewById(id);
      if (diplomaName == null) {
        break missingId;
      }

      id = R.id.diploma_text;
      TextView diplomaText = rootView.findViewById(id);
      if (diplomaText == null) {
        break missingId;
      }

      id = R.id.diploma_title;
      TextView diplomaTitle = rootView.findViewById(id);
      if (diplomaTitle == null) {
        break missingId;
      }

      id = R.id.duration_icon;
      ImageView durationIcon = rootView.findViewById(id);
      if (durationIcon == null) {
        break missingId;
      }

      id = R.id.duration_score_text;
      TextView durationScoreText = rootView.findViewById(id);
      if (durationScoreText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.for_user;
      TextView forUser = rootView.findViewById(id);
      if (forUser == null) {
        break missingId;
      }

      id = R.id.hints_icon;
      ImageView hintsIcon = rootView.findViewById(id);
      if (hintsIcon == null) {
        break missingId;
      }

      id = R.id.hints_score_text;
      TextView hintsScoreText = rootView.findViewById(id);
      if (hintsScoreText == null) {
        break missingId;
      }

      id = R.id.hints_text;
      TextView hintsText = rootView.findViewById(id);
      if (hintsText == null) {
        break missingId;
      }

      // Both of these image views are required like every other view, so dropping either from the
      // layout makes bind throw.
      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.points_icon;
      ImageView pointsIcon = rootView.findViewById(id);
      if (pointsIcon == null) {
        break missingId;
      }

      // points_line and points_line2 are separate ids, and both must be present.
      id = R.id.points_line;
      View pointsLine = rootView.findViewById(id);
      if (pointsLine == null) {
        break missingId;
      }

      id = R.id.points_line2;
      View pointsLine2 = rootView.findViewById(id);
      if (pointsLine2 == null) {
        break missingId;
      }

      id = R.id.points_percent;
      TextView pointsPercent = rootView.findViewById(id);
      if (pointsPercent == null) {
        break missingId;
      }

      id = R.id.points_progress;
      SeekBar pointsProgress = rootView.findViewById(id);
      if (pointsProgress == null) {
        break missingId;
      }

      id = R.id.points_score_text;
      TextView pointsScoreText = rootView.findViewById(id);
      if (pointsScoreText == null) {
        break missingId;
      }

      id = R.id.points_text;
      TextView pointsText = rootView.findViewById(id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.progress_score_text;
      TextView progressScoreText = rootView.findViewById(id);
      if (progressScoreText == null) {
        break missingId;
      }

      id = R.id.quest_photo;
      ImageView questPhoto = rootView.findViewById(id);
      if (questPhoto == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout. The cast runs only after all earlier lookups
      // succeed, so if quest_photo is missing that id is reported even when the root type is also
      // wrong.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      // Checked last, so it is the only lookup made after the root cast.
      id = R.id.share;
      ExtendedFloatingActionButton share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      // The argument order mirrors the constructor, and rootView and root receive the same view.
      return new FragmentGetDiplomaBinding((CoordinatorLayout) rootView, appIcon, bottomAppBar,
          diplomaFrame, diplomaName, diplomaText, diplomaTitle, durationIcon, durationScoreText,
          durationText, forUser, hintsIcon, hintsScoreText, hintsText, imageView2, imageView3,
          pointsIcon, pointsLine, pointsLine2, pointsPercent, pointsProgress, pointsScoreText,
          pointsText, progressScoreText, questPhoto, root, share);
    }
    // Example: if share is absent, id still holds R.id.share and the message ends with its
    // resource name. If app_icon is also absent, app_icon is reported instead, because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
