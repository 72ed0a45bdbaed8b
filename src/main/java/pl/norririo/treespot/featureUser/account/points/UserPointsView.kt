package pl.norririo.treespot.featureUser.account.points

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import pl.norririo.treespot.featureUser.R

/** The user's points; they count up to the total while [renderPoints] is calculating them. */
class UserPointsView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private var counter: ValueAnimator? = null

    /** Temporary points (not yet confirmed by the server) are shown faded. */
    fun renderPoints(points: Int, calculatingPoints: Boolean, isTemporary: Boolean) {
        counter?.cancel()
        alpha = if (isTemporary) TEMPORARY_ALPHA else 1f
        if (calculatingPoints && points > 0) {
            counter = ValueAnimator.ofInt(0, points).apply {
                addUpdateListener { showPoints(it.animatedValue as Int) }
                start()
            }
        } else {
            showPoints(points)
        }
    }

    private fun showPoints(points: Int) {
        text = context.getString(R.string.user_points, points)
    }

    private companion object {
        const val TEMPORARY_ALPHA = 0.5f
    }
}
