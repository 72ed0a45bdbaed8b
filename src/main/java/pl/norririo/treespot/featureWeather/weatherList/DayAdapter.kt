/*
 * Shows a list of Weather entries as RecyclerView cards, one card per entry, each with a time
 * label, an icon and a temperature. setData replaces the whole list and redraws every card.
 * onCreateViewHolder inflates the row layout. onBindViewHolder then passes the entry at that
 * position to a DayHolder, which finds its three views once and refills them on every bind.
 */
package pl.norririo.treespot.featureWeather.weatherList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.weatherEngineLibrary.DateType
import pl.norririo.library.weatherEngineLibrary.Weather
import pl.norririo.treespot.featureWeather.R
import java.text.SimpleDateFormat

/**
 * The entries of the forecast, the current weather first: each card shows when it is, its icon
 * and its temperature.
 */
class DayAdapter(private val context: Context) : RecyclerView.Adapter<DayAdapter.DayHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Starts empty, so getItemCount is 0 until setData is called.
     */
    private var items: List<Weather> = emptyList()

    fun setData(items: List<Weather>) {
        this.items = items
        // The whole list is swapped, so every card is rebound; no per-item change is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DayHolder(inflater.inflate(R.layout.row_weather_day, parent, false))

    /**
     * RecyclerView binds only positions below getItemCount, so the index stays inside items.
     */
    override fun onBindViewHolder(holder: DayHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size

    inner class DayHolder(view: View) : BaseItemHolder<Weather>(view) {
        /**
         * The views are looked up once per holder and reused each time the holder is rebound to
         * another entry.
         */
        private val day: TextView = view.findViewById(R.id.day)
        private val icon: ImageView = view.findViewById(R.id.day_icon)
        private val temperature: TextView = view.findViewById(R.id.day_temperature)

        override fun bind(item: Weather) {
            // Near days are named; the time is kept, as the forecast has several entries a day.
            day.text = when (item.dateType) {
                DateType.NOW -> context.getString(R.string.weather_now)
                DateType.TODAY -> context.getString(R.string.weather_today, hour(item))
                DateType.TOMORROW -> context.getString(R.string.weather_tomorrow, hour(item))
                DateType.THE_DAY_AFTER_TOMORROW -> context.getString(R.string.weather_day_after_tomorrow, hour(item))
                // Any other day shows the entry's own time description instead of a day name with
                // an hour.
                DateType.OTHER -> item.timeDescription
            }
            icon.setImageDrawable(item.getIcon(context))
            temperature.text = context.getString(R.string.weather_lib_temperature, item.temperature)
        }

        /**
         * Formats the entry's time as a 24-hour clock, e.g. 14:30; a new formatter is created on
         * each call.
         */
        private fun hour(item: Weather) = item.getTimeDescription(SimpleDateFormat("HH:mm"))
    }
}
