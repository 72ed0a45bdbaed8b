package pl.norririo.treespot.guideUi.trip.detail.navigation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import pl.norririo.library.view_utils_library.dip

/** The row under the trip navigation's command pager that holds its page indicator. */
class IndicatorView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** One dot per page, the one at [position] dark; the dots are made anew only when [count] changes. */
    fun show(position: Int, count: Int) {
        if (childCount != count) {
            removeAllViews()
            repeat(count) {
                addView(View(context), LayoutParams(dip(8), dip(8)).apply { setMargins(dip(3), dip(4), dip(3), dip(4)) })
            }
        }
        for (index in 0 until count) {
            getChildAt(index).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (index == position) Color.DKGRAY else Color.LTGRAY)
            }
        }
    }
}
