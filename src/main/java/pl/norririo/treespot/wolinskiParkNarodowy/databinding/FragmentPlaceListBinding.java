/*
 * Gives typed access to the views of the fragment_place_list layout, so callers skip repeated id
 * lookups. Both inflate overloads inflate that layout and pass its root to bind. bind finds each
 * required child by id and builds the holder. Callers that already have an inflated root can call
 * bind directly. Every field is set once in the private constructor, so an instance stays tied to
 * the single view tree it was built from.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.norririo.treespot.commonModel.model.place.AppPlaceList;
import pl.norririo.treespot.commonUi.CollapsingFilterView;
import pl.norririo.treespot.wolinskiParkNarodowy.R;

/**
 * Implementing ViewBinding lets code written against that interface reach this layout's root
 * through getRoot.
 */
@SuppressWarnings("all")
public final class FragmentPlaceListBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top-level element must be that type
   * or bind throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final CollapsingFilterView filterView;

  /**
   * findViewById is generic, so assigning its result here casts it, and a view of another class
   * under recycler_view fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final AppPlaceList recyclerView;

  private FragmentPlaceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull TextView emptyList,
      @NonNull FloatingActionButton fab, @NonNull CollapsingFilterView filterView,
      @NonNull AppPlaceList recyclerView) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.emptyList = emptyList;
    this.fab = fab;
    this.filterView = filterView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container, and
    // the caller must add the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root and not the parent;
    // the parent is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_place_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed; reaching the return inside means all five views were found.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.empty_list;
      TextView emptyList = rootView.findViewById(id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.filter_view;
      CollapsingFilterView filterView = rootView.findViewById(id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      AppPlaceList recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentPlaceListBinding((ConstraintLayout) rootView, bottomAppBar, emptyList,
          fab, filterView, recyclerView);
    }
    // getResourceName turns the numeric id into its full resource name for the message, for
    // example naming the fab id when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
