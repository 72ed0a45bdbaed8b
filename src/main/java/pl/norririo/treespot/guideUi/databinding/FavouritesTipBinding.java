/*
 * Binds the favourites tip layout, whose only bound view is its LinearLayout root. Both inflate
 * overloads inflate the layout and pass the result to bind, which checks it and casts it.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.guideUi.R;

/**
 * Binding for R.layout.favourites_tip, which has no views with ids: only its root is bound.
 */
@SuppressWarnings("all")
public final class FavouritesTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FavouritesTipBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouritesTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouritesTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so the parent only supplies layout params,
    // and the view is added by hand below. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.favourites_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouritesTipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new FavouritesTipBinding((LinearLayout) rootView);
  }
}
