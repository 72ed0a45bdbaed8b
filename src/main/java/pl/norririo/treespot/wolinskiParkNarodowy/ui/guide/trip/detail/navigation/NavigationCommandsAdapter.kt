/*
 * Turns each landmark of a Navigation into one row: a heading chosen by the landmark's kind, and a
 * line with its distance and the time needed to reach it. CommandHolder inflates the row once and
 * keeps its two text views, and onBindViewHolder fills them from the landmark at the bound
 * position. The adapter keeps no copy of the landmarks, so every count and bind reads navigation
 * as it is at that moment.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.guide.trip.detail.navigation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.library.units.duration.toStringMinute
import pl.norririo.treespot.wolinskiParkNarodowy.R

/** The pages of the navigation pager: one command per landmark, in the order they are met. */
class NavigationCommandsAdapter(val navigation: Navigation) : RecyclerView.Adapter<NavigationCommandsAdapter.CommandHolder>() {

    /**
     * The row is inflated without attaching it to the parent, because RecyclerView attaches it
     * itself. Both text views are looked up once here, so binding does not search the view tree
     * again.
     */
    class CommandHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_navigation_command, parent, false)) {
        val name: TextView = itemView.findViewById(R.id.command_name)
        val distance: TextView = itemView.findViewById(R.id.command_distance)
    }

    /**
     * The count is read from navigation on every call, so it changes whenever navigation.landmarks
     * changes.
     */
    override fun getItemCount() = navigation.landmarks.size

    /**
     * There is only one kind of row, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CommandHolder(parent)

    override fun onBindViewHolder(holder: CommandHolder, position: Int) {
        val landmark = navigation.landmarks[position]
        val context = holder.itemView.context
        // The when is an expression, so it must cover every kind of Landmark; a new kind only
        // compiles once it has a branch here. Any direction other than LEFT is shown as a right
        // turn.
        holder.name.text = when (landmark) {
            is Landmark.Turn -> context.getString(if (landmark.direction == Landmark.Direction.LEFT) R.string.turn_left else R.string.turn_right)
            is Landmark.Place -> landmark.name
            is Landmark.Finish -> context.getString(R.string.navigation_finish)
        }
        // The command_distance string takes two values: the landmark's distance first, then the
        // minutes to it as computed by navigation.timeTo.
        holder.distance.text = context.getString(
            R.string.command_distance, landmark.distance.toStringKmMetres(), navigation.timeTo(landmark).toStringMinute()
        )
    }
}
