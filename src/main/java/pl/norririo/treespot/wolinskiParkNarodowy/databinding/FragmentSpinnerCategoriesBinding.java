/*
 * Gives typed access to the fragment_spinner_categories layout. The layout has a FrameLayout root
 * holding two card containers, two MaterialSpinner widgets, an empty-state LinearLayout, a
 * progress bar and a retry button. inflate passes the inflated root to bind. bind looks up seven
 * ids in a fixed order and stops at the first one missing. Only a complete set reaches the private
 * constructor, whose fields then stay fixed for that view tree.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jaredrummler.materialspinner.MaterialSpinner;

import pl.norririo.treespot.wolinskiParkNarodowy.R;

/**
 * Acts as the ViewBinding for the category spinner layout, with a FrameLayout as the root type.
 */
@SuppressWarnings("all")
public final class FragmentSpinnerCategoriesBinding implements ViewBinding {
  /**
   * Assigned from the view given to bind after a FrameLayout cast, so the layout root must be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView categoryLayout;

  /**
   * parentCategories and childCategories are both MaterialSpinner fields, each resolved under its
   * own id.
   */
  @NonNull
  public final MaterialSpinner childCategories;

  @NonNull
  public final LinearLayout emptyCategories;

  @NonNull
  public final MaterialSpinner parentCategories;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CardView subcategoryLayout;

  /**
   * Typed as Button, so any Button subclass under try_again is accepted, but a view of another
   * class there causes ClassCastException at assignment.
   */
  @NonNull
  public final Button tryAgain;

  private FragmentSpinnerCategoriesBinding(@NonNull FrameLayout rootView,
      @NonNull CardView categoryLayout, @NonNull MaterialSpinner childCategories,
      @NonNull LinearLayout emptyCategories, @NonNull MaterialSpinner parentCategories,
      @NonNull ProgressBar progress, @NonNull CardView subcategoryLayout, @NonNull Button tryAgain) {
    this.rootView = rootView;
    this.categoryLayout = categoryLayout;
    this.childCategories = childCategories;
    this.emptyCategories = emptyCategories;
    this.parentCategories = parentCategories;
    this.progress = progress;
    this.subcategoryLayout = subcategoryLayout;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpinnerCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without container layout parameters and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpinnerCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout root; the root must be a
    // FrameLayout for bind's cast to succeed.
    View root = inflater.inflate(R.layout.fragment_spinner_categories, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpinnerCategoriesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Lookup order is category_layout, child_categories, empty_categories, parent_categories,
    // progress, subcategory_layout, try_again; the first null ends the block with id set to that
    // view's id.
    missingId: {
      id = R.id.category_layout;
      CardView categoryLayout = rootView.findViewById(id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.child_categories;
      MaterialSpinner childCategories = rootView.findViewById(id);
      if (childCategories == null) {
        break missingId;
      }

      id = R.id.empty_categories;
      LinearLayout emptyCategories = rootView.findViewById(id);
      if (emptyCategories == null) {
        break missingId;
      }

      id = R.id.parent_categories;
      MaterialSpinner parentCategories = rootView.findViewById(id);
      if (parentCategories == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.subcategory_layout;
      CardView subcategoryLayout = rootView.findViewById(id);
      if (subcategoryLayout == null) {
        break missingId;
      }

      id = R.id.try_again;
      Button tryAgain = rootView.findViewById(id);
      if (tryAgain == null) {
        break missingId;
      }

      // All seven children were found, so every NonNull field receives a real view.
      return new FragmentSpinnerCategoriesBinding((FrameLayout) rootView, categoryLayout,
          childCategories, emptyCategories, parentCategories, progress, subcategoryLayout, tryAgain);
    }
    // Resolves the failing id to its resource name, such as the progress id when that bar is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
