/*
 * Inflates the entry's layout into itself, then copies the src and text attributes from its XML
 * tag onto the icon and label.
 */
package pl.norririo.treespot.commonUi.drawer

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.view_utils_library.getLayoutInflater
import pl.norririo.treespot.commonUi.databinding.DrawerButtonBinding

/** A side-menu entry: the icon and text given by the layout's android:src and android:text. */
class DrawerButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val viewBinding = DrawerButtonBinding.inflate(context.getLayoutInflater(), this, true)

    init {
        // The order of this array fixes the indexes below: 0 is src and 1 is text; an attribute
        // left out of the XML gives null.
        val values = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src, android.R.attr.text))
        viewBinding.introDrawable.setImageDrawable(values.getDrawable(0))
        viewBinding.introText.text = values.getText(1)
        // A TypedArray has to be recycled once its values are read.
        values.recycle()
    }
}
