package pl.norririo.library.view_utils_library.views.bottomSheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** The behavior of this view, which must be a child of a CoordinatorLayout with a BottomSheetBehavior. */
fun <V : View> V.getBottomSheetBehavior(): BottomSheetBehavior<V> = BottomSheetBehavior.from(this)

fun BottomSheetBehavior<*>.collapseSheet() {
    state = BottomSheetBehavior.STATE_COLLAPSED
}
