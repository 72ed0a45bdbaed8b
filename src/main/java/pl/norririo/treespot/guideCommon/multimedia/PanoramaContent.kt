package pl.norririo.treespot.guideCommon.multimedia

import org.json.JSONObject
import pl.norririo.treespot.guideCommon.item.ItemId

/**
 * What a panorama shows: where north is ([northOffset], degrees from the image's left edge) and the
 * named points on it, at [Marker.x] and [Marker.y] as fractions of the image's width and height,
 * some leading to a guide item.
 */
data class PanoramaContent(val northOffset: Double, val markers: List<Marker>) {

    data class Marker(val name: String, val x: Double, val y: Double, val itemId: ItemId?)

    companion object {
        /** Reads `{"northOffset": 90, "markers": [{"name", "x", "y", "itemId"?}]}`. */
        fun parse(json: String): PanoramaContent {
            val content = JSONObject(json)
            val markers = content.optJSONArray("markers")
            return PanoramaContent(
                northOffset = content.optDouble("northOffset", 0.0),
                markers = (0 until (markers?.length() ?: 0)).map { index ->
                    val marker = markers!!.getJSONObject(index)
                    Marker(
                        name = marker.getString("name"),
                        x = marker.getDouble("x"),
                        y = marker.getDouble("y"),
                        itemId = if (marker.has("itemId")) ItemId(marker.getInt("itemId")) else null,
                    )
                }
            )
        }
    }
}
