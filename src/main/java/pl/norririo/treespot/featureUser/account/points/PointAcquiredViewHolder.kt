/*
 * Binds one point event into three text views that are found once when the holder is created.
 * requireViewById throws at creation time if the row layout lacks any of them.
 */
package pl.norririo.treespot.featureUser.account.points

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.treespot.featureUser.R

/** A row of row_acquired_points_event. */
class PointAcquiredViewHolder(view: View) : BaseViewHolder<PointAcquiredEvent>(view) {

    private val title: TextView = ViewCompat.requireViewById(view, R.id.event_title)
    private val points: TextView = ViewCompat.requireViewById(view, R.id.event_points)
    private val date: TextView = ViewCompat.requireViewById(view, R.id.event_date)

    override fun bind(position: Int, entity: PointAcquiredEvent) {
        title.text = entity.title
        // The number goes through a format string resource, so its wording around the count comes
        // from user_points_acquired.
        points.text = itemView.context.getString(R.string.user_points_acquired, entity.points)
        date.text = entity.date
    }
}
