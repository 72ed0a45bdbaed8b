package pl.norririo.library.panorama_view.viewer.cloudCreator

import android.view.View
import pl.norririo.library.panorama_view.model.raw.RawMarker

/**
 * Makes the view ("cloud") of each marker. An implementation registers every view it makes in
 * [viewHashMap] (by marker id) and [viewClouds]; the panorama view clears both when it makes the
 * clouds again.
 */
abstract class CloudCreator {

    val viewHashMap: MutableMap<Int, View> = mutableMapOf()

    val viewClouds: MutableList<View> = mutableListOf()

    abstract fun createCloud(rawMarker: RawMarker): View
}
