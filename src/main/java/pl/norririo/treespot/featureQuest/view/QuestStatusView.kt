package pl.norririo.treespot.featureQuest.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The label of a quest's state (new, in progress, finished). */
class QuestStatusView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
