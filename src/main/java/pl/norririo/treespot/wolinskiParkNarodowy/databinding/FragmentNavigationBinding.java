/*
 * Gives typed access to the navigation screen's views: a ViewPager2 of commands, an indicator
 * view, and a coordinator container, all inside a ConstraintLayout root. Inflating the
 * fragment_navigation layout or passing an existing tree both end in bind, which finds each child
 * by id and builds the binding only when all three are present.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import pl.norririo.treespot.guideUi.trip.detail.navigation.IndicatorView;
import pl.norririo.treespot.wolinskiParkNarodowy.R;

@SuppressWarnings("all")
public final class FragmentNavigationBinding implements ViewBinding {
  /**
   * The tree's top view; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 commandsPager;

  @NonNull
  public final IndicatorView indicatorLayout;

  /**
   * Found by id below the root; it is a different view from rootView.
   */
  @NonNull
  public final CoordinatorLayout navigationLayout;

  private FragmentNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 commandsPager, @NonNull IndicatorView indicatorLayout,
      @NonNull CoordinatorLayout navigationLayout) {
    this.rootView = rootView;
    this.commandsPager = commandsPager;
    this.indicatorLayout = indicatorLayout;
    this.navigationLayout = navigationLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the returned view is the layout root that bind expects; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id naming the view that was missing; lookups run in field
    // order, so the first absent view is the one reported.
    missingId: {
      id = R.id.commands_pager;
      ViewPager2 commandsPager = rootView.findViewById(id);
      if (commandsPager == null) {
        break missingId;
      }

      id = R.id.indicator_layout;
      IndicatorView indicatorLayout = rootView.findViewById(id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.navigation_layout;
      CoordinatorLayout navigationLayout = rootView.findViewById(id);
      if (navigationLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentNavigationBinding((ConstraintLayout) rootView, commandsPager,
          indicatorLayout, navigationLayout);
    }
    // Builds the message from the resource name of the failed id instead of its raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
