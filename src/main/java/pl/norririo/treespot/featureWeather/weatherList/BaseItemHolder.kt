package pl.norririo.treespot.featureWeather.weatherList

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the weather lists, showing one item.
 */
abstract class BaseItemHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: T)

    interface OnItemClickListener<T> {
        fun onItemClick(item: T)
    }
}
