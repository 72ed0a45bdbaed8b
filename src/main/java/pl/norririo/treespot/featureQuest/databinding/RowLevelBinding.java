/*
 * Inflates or wraps R.layout.row_level, a FrameLayout root with five required children: three
 * TextViews, an ImageView and a plain View. Both inflate overloads pass the new root to bind. bind
 * finds each child by id, casts it, and throws for the first missing id, so a returned instance
 * holds no null fields.
 */
package pl.norririo.treespot.featureQuest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.featureQuest.R;

/**
 * A view binding class that holds references to views
 * present in row_level.xml.
 */
public final class RowLevelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView games;

  @NonNull
  public final TextView gamesText;

  @NonNull
  public final TextView levelName;

  @NonNull
  public final ImageView levelPhoto;

  /**
   * A plain View with no cast in bind, so any view class with the id line_bottom is accepted.
   */
  @NonNull
  public final View lineBottom;

  private RowLevelBinding(@NonNull FrameLayout rootView, @NonNull TextView games,
      @NonNull TextView gamesText, @NonNull TextView levelName, @NonNull ImageView levelPhoto,
      @NonNull View lineBottom) {
    this.rootView = rootView;
    this.games = games;
    this.gamesText = gamesText;
    this.levelName = levelName;
    this.levelPhoto = levelPhoto;
    this.lineBottom = lineBottom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since parent.addView is called on it after the
   * inflater returns the unattached layout root.
   */
  @NonNull
  public static RowLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLevelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run games, games_text, level_name, level_photo, line_bottom. If games_text and
    // line_bottom are both absent, the message names games_text.
    missingId: {
      id = R.id.games;
      TextView games = (TextView) rootView.findViewById(id);
      if (games == null) {
        break missingId;
      }

      id = R.id.games_text;
      TextView gamesText = (TextView) rootView.findViewById(id);
      if (gamesText == null) {
        break missingId;
      }

      id = R.id.level_name;
      TextView levelName = (TextView) rootView.findViewById(id);
      if (levelName == null) {
        break missingId;
      }

      id = R.id.level_photo;
      ImageView levelPhoto = (ImageView) rootView.findViewById(id);
      if (levelPhoto == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      View lineBottom = rootView.findViewById(id);
      if (lineBottom == null) {
        break missingId;
      }

      // The FrameLayout cast on rootView throws ClassCastException for a root of another class,
      // even after all five children were found.
      return new RowLevelBinding((FrameLayout) rootView, games, gamesText, levelName, levelPhoto,
          lineBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
