package pl.norririo.treespot.commonUi

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible

/** The filter panel of a list: it holds the filter views and shows them only while expanded. */
class CollapsingFilterView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var isExpanded: Boolean
        get() = isVisible
        set(value) {
            isVisible = value
        }

    fun toggle() {
        isExpanded = !isExpanded
    }
}
