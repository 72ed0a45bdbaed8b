/*
 * Shows ConditionItem tiles in a RecyclerView. setData stores the list and redraws every row. Each
 * holder shows its tile's text and sets a click listener that passes the bound item to listener.
 */
package pl.norririo.treespot.featureWeather.weatherList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.treespot.featureWeather.R

/**
 * The conditions grid: each tile shows its value, and a click hands the item to [listener].
 */
class ConditionAdapter(
    context: Context,
    private val listener: BaseItemHolder.OnItemClickListener<ConditionItem>
) : RecyclerView.Adapter<ConditionAdapter.ConditionHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var items: List<ConditionItem> = emptyList()

    fun setData(items: List<ConditionItem>) {
        // The list is stored as given, not copied, and notifyDataSetChanged then rebinds every
        // row.
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ConditionHolder(inflater.inflate(R.layout.row_weather_condition, parent, false))

    override fun onBindViewHolder(holder: ConditionHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size

    inner class ConditionHolder(view: View) : BaseItemHolder<ConditionItem>(view) {
        private val value: TextView = view.findViewById(R.id.condition_value)

        override fun bind(item: ConditionItem) {
            value.text = item.value
            // Set again on each bind, so a recycled holder reports the item it now shows.
            itemView.setOnClickListener { listener.onItemClick(item) }
        }
    }
}
