/*
 * Gives typed access to the six child views of the audio player layout: a seek bar, two text views
 * and three image buttons. Both inflate methods end in bind, which finds each child by id and
 * builds the binding only when all six exist, so every public field is non-null for the life of
 * the instance.
 */
package pl.norririo.treespot.commonAudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.commonAudio.R;

public final class LayoutAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar audioProgress;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView forwardButton;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final TextView playTime;

  @NonNull
  public final ImageView rewindButton;

  /**
   * Private so that instances come only from bind, after each view has been checked for null.
   */
  private LayoutAudioPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar audioProgress, @NonNull TextView errorText,
      @NonNull ImageView forwardButton, @NonNull ImageView playPauseButton,
      @NonNull TextView playTime, @NonNull ImageView rewindButton) {
    this.rootView = rootView;
    this.audioProgress = audioProgress;
    this.errorText = errorText;
    this.forwardButton = forwardButton;
    this.playPauseButton = playPauseButton;
    this.playTime = playTime;
    this.rewindButton = rewindButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here: the parent only supplies layout params, and adding the view by
    // hand below keeps root pointing at the layout's own root, which bind expects.
    View root = inflater.inflate(R.layout.layout_audio_player, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAudioPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.audio_progress;
      SeekBar audioProgress = rootView.findViewById(id);
      if (audioProgress == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.forward_button;
      ImageView forwardButton = rootView.findViewById(id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      ImageView playPauseButton = rootView.findViewById(id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.play_time;
      TextView playTime = rootView.findViewById(id);
      if (playTime == null) {
        break missingId;
      }

      id = R.id.rewind_button;
      ImageView rewindButton = rootView.findViewById(id);
      if (rewindButton == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's ConstraintLayout root; any other view type
      // fails here with ClassCastException even when all children were found.
      return new LayoutAudioPlayerBinding((ConstraintLayout) rootView, audioProgress, errorText,
          forwardButton, playPauseButton, playTime, rewindButton);
    }
    // Only the first missing view in lookup order is named: with both error_text and play_time
    // absent, the message names error_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
