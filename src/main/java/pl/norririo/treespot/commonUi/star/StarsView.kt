/*
 * Shows a row of STARS_COUNT StarViews and turns touches or index calls into a selected run of
 * stars counted from the left. Each change selects the stars up to a point and deselects the rest,
 * spacing the start of each star's animation by DELAY_MILLIS; selectedCount and the touch listener
 * report how many stars are selected.
 */
package pl.norririo.treespot.commonUi.star

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import pl.norririo.library.view_utils_library.dip
import kotlin.time.Duration.Companion.milliseconds

class StarsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val stars: List<StarView> = (1..STARS_COUNT)
        .map { StarView(context, attrs) }
        .onEach { starView ->
            addView(starView)
        }
        .onEach { starView ->
            starView.layoutParams = (starView.layoutParams as LayoutParams).apply {
                width = dip(60)
                weight = 1f
            }
        }

    var selectedCount: Int = 0
        private set

    var onTouchEventListener: ((count: Int) -> Unit)? = null

    /**
     * index must lie in 0..STARS_COUNT; for example, 3 selects the first three stars and deselects
     * the last two.
     */
    fun selectUntilIndex(index: Int) {
        val starsToSelect = stars.subList(0, index)
        val starsToDeselect = stars - starsToSelect
        selectList(starsToSelect)
        deselectList(starsToDeselect)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchX = event.x
        val selected = stars.filter { starView ->
            val starWidthLimit = starView.x + starView.width / 4
            starWidthLimit < touchX
        }
        selectList(selected)
        val deselected = stars - selected
        deselectList(deselected)
        onTouchEventListener?.invoke(selected.count())
        return true
    }

    private fun deselectList(starsToDeselect: List<StarView>) {
        starsToDeselect
            .reversed()
            .forEachIndexed { index: Int, starView: StarView ->
                val delay = (index * DELAY_MILLIS)
                starView.deselectStar(animationDelay = delay.milliseconds)
            }
    }

    private fun selectList(starsToSelect: List<StarView>) {
        selectedCount = starsToSelect.count()
        starsToSelect.forEachIndexed { index: Int, starView: StarView ->
            val delay = (index * DELAY_MILLIS).toLong()
            starView.selectStar(delay.milliseconds)
        }
    }

    companion object {
        const val STARS_COUNT = 5
        const val DELAY_MILLIS = 50
    }
}
