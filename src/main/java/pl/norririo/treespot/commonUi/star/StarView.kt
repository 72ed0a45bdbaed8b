/*
 * Draws one rating star that flips between an empty and a filled look. Two same-sized ImageViews
 * are stacked in the FrameLayout, and selecting or deselecting swaps which one shows: the outgoing
 * image turns to 180 degrees around Y while fading out, and the incoming one turns back to 0 while
 * fading in. isStarSelected holds the target state and is set before the animation starts, so it
 * is already current while the flip runs.
 */
package pl.norririo.treespot.commonUi.star

import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import pl.norririo.library.view_utils_library.color.loadIntegerColor
import pl.norririo.library.view_utils_library.color.toColorStateList
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.R
import kotlin.time.Duration

class StarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val interpolator = LinearInterpolator()
    /**
     * Length in milliseconds of every flip; both images use it with the same delay, so the two
     * halves of a flip start and end together.
     */
    private val duration = 180L
    /**
     * Starts turned away, transparent and hidden, which matches the initial deselected state; it
     * is added after emptyStar, so it draws on top.
     */
    private val filledStar: ImageView = createStarImageView(context, R.drawable.ic_star_filled).apply {
        rotationY = DESELECTED_ROTATION
        alpha = 0f
        hideView()
        imageTintList = loadIntegerColor(context, R.color.colorStar).toColorStateList()
    }
    private val emptyStar: ImageView = createStarImageView(context, R.drawable.ic_star_empty).apply {
        imageTintList = loadIntegerColor(context, R.color.colorStar).toColorStateList()
    }

    var isStarSelected: Boolean = false
        private set

    init {
        addView(emptyStar)
        addView(filledStar)
    }

    fun selectStar(animationDelay: Duration) {
        // Repeated calls do nothing, so a caller can select the same star on every touch event and
        // only a real change animates.
        if (isStarSelected) return
        isStarSelected = true
        animateSelection(animationDelay)
    }

    fun deselectStar(animationDelay: Duration) {
        if (!isStarSelected) return
        isStarSelected = false
        animateDeselection(animationDelay)
    }

    private fun createStarImageView(context: Context, resId: Int): ImageView {
        val imageSize = dip(45)

        return ImageView(context).apply {
            setImageResource(resId)
            layoutParams = LayoutParams(imageSize, imageSize)
        }
    }

    /**
     * emptyStar is shown first so its fade-in can be seen; filledStar is hidden only once its
     * fade-out ends, so it does not vanish before the flip is seen.
     */
    private fun animateDeselection(animationDelay: Duration) {
        emptyStar.showView()
        filledStar.animate()
            .rotationY(DESELECTED_ROTATION)
            .alpha(0f)
            .withEndAction { filledStar.hideView() }
            .setStartDelay(animationDelay.inWholeMilliseconds)
            .setDuration(duration)
            .setInterpolator(interpolator)
            .start()

        emptyStar.animate()
            .rotationY(SELECTED_ROTATION)
            .setStartDelay(animationDelay.inWholeMilliseconds)
            .setDuration(duration)
            .setInterpolator(interpolator)
            .alpha(1f)
            .start()
    }

    private fun animateSelection(animationDelay: Duration) {
        filledStar.showView()
        emptyStar.animate()
            .rotationY(DESELECTED_ROTATION)
            .alpha(0f)
            .withEndAction { emptyStar.hideView() }
            .setStartDelay(animationDelay.inWholeMilliseconds)
            .setDuration(duration)
            .setInterpolator(interpolator)
            .start()

        filledStar.animate()
            .rotationY(SELECTED_ROTATION)
            .setStartDelay(animationDelay.inWholeMilliseconds)
            .setDuration(duration)
            .setInterpolator(interpolator)
            .alpha(1f)
            .start()
    }

    companion object {
        const val SELECTED_ROTATION = 0f
        const val DESELECTED_ROTATION = 180f
    }
}
