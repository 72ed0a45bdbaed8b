package pl.norririo.library.panorama_view.viewer.cloudCreator

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import pl.norririo.library.panorama_view.model.raw.RawMarker

/** A plain cloud: the marker's name in white on a dark label. [context] is needed to make it. */
open class BaseCloudCreator(private val context: Context?) : CloudCreator() {

    override fun createCloud(rawMarker: RawMarker): View {
        val padding = (8 * requireNotNull(context).resources.displayMetrics.density).toInt()
        val cloud = TextView(context).apply {
            text = rawMarker.name
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.argb(0xB0, 0, 0, 0))
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        viewHashMap[rawMarker.id] = cloud
        viewClouds.add(cloud)
        return cloud
    }
}
