// Stands in for DiscreteScrollView's ScaleTransformer (com.yarolegovich:discrete-scrollview): the
// centred item is drawn at the maximum scale, its neighbours at 1.
package com.yarolegovich.discretescrollview.transform

import android.view.View
import com.yarolegovich.discretescrollview.DiscreteScrollItemTransformer
import kotlin.math.abs

class ScaleTransformer private constructor(private val maxScale: Float) : DiscreteScrollItemTransformer {

    override fun transformItem(item: View, position: Float) {
        val scale = maxScale - (maxScale - 1f) * abs(position)
        item.scaleX = scale
        item.scaleY = scale
    }

    class Builder {
        private var maxScale = 1f

        fun setMaxScale(scale: Float) = apply { maxScale = scale }

        fun build() = ScaleTransformer(maxScale)
    }
}
