/*
 * Acts as the trip detail bottom sheet's callback. While the sheet slides, it swaps the sliding
 * frame's background for one that backgroundCreator builds from the offset. It passes state
 * changes to stateListener, except for dragging and settling.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.trip.detail

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

import pl.norririo.treespot.guideUi.trip.detail.BackgroundCreator
import pl.norririo.treespot.wolinskiParkNarodowy.R

class TripSlideCallback(
    rootView: ViewGroup,
    private val backgroundCreator: BackgroundCreator,
    private val stateListener: (Int) -> Unit
) : BottomSheetBehavior.BottomSheetCallback() {

    private val sliding = rootView.findViewById<FrameLayout>(R.id.sliding)

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        sliding.background = backgroundCreator.onNewOffset(slideOffset)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Dragging and settling are transient, so they do nothing, while hidden and every other
        // state reach the listener.
        when (newState) {
            BottomSheetBehavior.STATE_DRAGGING -> {
            }
            BottomSheetBehavior.STATE_SETTLING -> {
            }
            BottomSheetBehavior.STATE_HIDDEN -> stateListener(newState)
            else -> stateListener(newState)
        }
    }
}
