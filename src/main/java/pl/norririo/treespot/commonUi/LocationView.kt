/*
 * A ConstraintLayout that holds the location-info row and uses it to show a distance, or hides the
 * row when there is none.
 */
package pl.norririo.treespot.commonUi

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.view_utils_library.getLayoutInflater
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.databinding.RowLocationInfoBinding

class LocationView(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

    /**
     * Inflated with attachToParent set to true, so the row becomes a child of this view during
     * construction.
     */
    private val viewBinding = RowLocationInfoBinding.inflate(context.getLayoutInflater(), this, true)

    /**
     * A null distance hides viewBinding.root. A non-null one shows it again before setting the
     * kilometre/metre text, so the same view can switch back and forth.
     */
    fun setDistance(distance: Distance?) {
        if (distance != null) {
            viewBinding.root.showView()
            viewBinding.itemDistanceText.text = distance.toStringKmMetres()
        } else {
            viewBinding.root.hideView()
        }
    }
}
