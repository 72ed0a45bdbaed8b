package pl.norririo.treespot.commonUi.checkableText

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckedTextView
import android.widget.LinearLayout
import androidx.core.view.children

/**
 * Its [CheckedTextView] children are options of which one is checked at a time; a tap on one
 * checks it and reports its index to [onCheckedListener].
 */
class CheckableTextGroup(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var onCheckedListener: ((Int) -> Unit)? = null

    val checkedIndex: Int get() = options().indexOfFirst { it.isChecked }

    override fun onFinishInflate() {
        super.onFinishInflate()
        options().forEachIndexed { index, option ->
            option.setOnClickListener {
                check(index)
                onCheckedListener?.invoke(index)
            }
        }
    }

    fun check(index: Int) = options().forEachIndexed { i, option -> option.isChecked = i == index }

    private fun options() = children.filterIsInstance<CheckedTextView>().toList()
}
