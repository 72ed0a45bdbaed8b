// Stands in for DiscreteScrollView's item transformer (com.yarolegovich:discrete-scrollview).
package com.yarolegovich.discretescrollview

import android.view.View

interface DiscreteScrollItemTransformer {
    /** [position] is the item's distance from the centre: 0 at the centre, -1/1 one item away. */
    fun transformItem(item: View, position: Float)
}
