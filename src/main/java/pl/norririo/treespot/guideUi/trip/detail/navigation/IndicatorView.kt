package pl.norririo.treespot.guideUi.trip.detail.navigation

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The row under the trip navigation's command pager that holds its page indicator. */
class IndicatorView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
