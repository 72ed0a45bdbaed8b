/*
 * Binds the fragment_article_list layout: an AppArticleList, an empty-list TextView and a
 * BottomAppBar under a ConstraintLayout root. Both inflate overloads lead to bind. bind looks up
 * the three children by ID and returns a binding only when each is present, so callers can use the
 * fields without null checks.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.commonModel.model.article.AppArticleList;
import pl.norririo.treespot.wolinskiParkNarodowy.R;

public final class FragmentArticleListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as AppArticleList, so the view under article_list_recycler_view must be of that type,
   * or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final AppArticleList articleListRecyclerView;

  @NonNull
  public final TextView articlesEmptyList;

  @NonNull
  public final BottomAppBar bottomAppBar;

  private FragmentArticleListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppArticleList articleListRecyclerView, @NonNull TextView articlesEmptyList,
      @NonNull BottomAppBar bottomAppBar) {
    this.rootView = rootView;
    this.articleListRecyclerView = articleListRecyclerView;
    this.articlesEmptyList = articlesEmptyList;
    this.bottomAppBar = bottomAppBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout parameters and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated root, not parent, so bind receives the
    // ConstraintLayout it casts.
    View root = inflater.inflate(R.layout.fragment_article_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.article_list_recycler_view;
      AppArticleList articleListRecyclerView = rootView.findViewById(id);
      if (articleListRecyclerView == null) {
        break missingId;
      }

      id = R.id.articles_empty_list;
      TextView articlesEmptyList = rootView.findViewById(id);
      if (articlesEmptyList == null) {
        break missingId;
      }

      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      return new FragmentArticleListBinding((ConstraintLayout) rootView, articleListRecyclerView,
          articlesEmptyList, bottomAppBar);
    }
    // Reached only when a lookup returned null, and id names that view. For example, a missing
    // empty-list view yields a message ending in the resource name articles_empty_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
