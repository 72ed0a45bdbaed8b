/*
 * Binds the fragment_category_list layout, whose root is a CoordinatorLayout rather than a
 * ConstraintLayout, holding a BottomAppBar, a NestedScrollView and a CategoryHierarchyList.
 * inflate creates the tree, and bind resolves the three children by ID, returning a populated
 * binding or throwing on the first missing one. getRoot hands back the CoordinatorLayout.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.componentCategories.CategoryHierarchyList;
import pl.norririo.treespot.wolinskiParkNarodowy.R;

public final class FragmentCategoryListBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout to match the cast in bind, so getRoot returns this narrower type
   * rather than View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final CategoryHierarchyList categoryListHierarchyNoncheckable;

  @NonNull
  public final NestedScrollView categoryListRoot;

  private FragmentCategoryListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar bottomAppBar,
      @NonNull CategoryHierarchyList categoryListHierarchyNoncheckable,
      @NonNull NestedScrollView categoryListRoot) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.categoryListHierarchyNoncheckable = categoryListHierarchyNoncheckable;
    this.categoryListRoot = categoryListRoot;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the CoordinatorLayout itself. Attaching
    // happens next only if attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.category_list_hierarchy_noncheckable;
      // The CategoryHierarchyList is found by ID like any other child; a view of another class
      // under this ID throws ClassCastException at this assignment.
      CategoryHierarchyList categoryListHierarchyNoncheckable = rootView.findViewById(id);
      if (categoryListHierarchyNoncheckable == null) {
        break missingId;
      }

      id = R.id.category_list_root;
      NestedScrollView categoryListRoot = rootView.findViewById(id);
      if (categoryListRoot == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a root of another type is reported
      // as ClassCastException, not as a missing view.
      return new FragmentCategoryListBinding((CoordinatorLayout) rootView, bottomAppBar,
          categoryListHierarchyNoncheckable, categoryListRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
