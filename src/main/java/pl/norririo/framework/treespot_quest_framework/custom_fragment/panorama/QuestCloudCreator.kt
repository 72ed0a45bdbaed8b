/*
 * Builds the view shown for each panorama marker. It inflates a custom layout and sizes it against
 * the panorama view's current dimensions. The configured height and width are first scaled by a
 * quarter of photoHeight, so the cloud keeps a fixed share of the on-screen panorama.
 */
package pl.norririo.framework.treespot_quest_framework.custom_fragment.panorama

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import pl.norririo.framework.treespot_quest_framework.R
import pl.norririo.library.panorama_view.PanoramaView
import pl.norririo.library.panorama_view.model.raw.RawMarker
import pl.norririo.library.panorama_view.viewer.cloudCreator.BaseCloudCreator

class QuestCloudCreator(private val context: Context,
                        private val panoramaView: PanoramaView,
                        val height: Float,
                        val width: Float,
                        private val photoHeight: Float
) : BaseCloudCreator(context) {

    override fun createCloud(rawMarker: RawMarker): View {
        // Inflating with a null parent applies no layout params, so they are set explicitly below.
        val cloud = LayoutInflater.from(context).inflate(R.layout.custom_cloud, null)
        // For example, if photoHeight is 2000 the ratio is 500, so a height of 100 gives 0.2, and
        // on a 1080-pixel-tall panorama view the cloud is 216 pixels tall.
        val ratio = photoHeight / 4
        val heightNew = (height / ratio)
        val widthNew = (width / ratio)
        val viewHeight = panoramaView.height * heightNew
        val viewWidth = panoramaView.width * widthNew
        cloud.layoutParams = FrameLayout.LayoutParams(viewWidth.toInt(), viewHeight.toInt())
        // The cloud is recorded in both inherited collections, keyed here by the marker id.
        viewHashMap[rawMarker.id] = cloud
        viewClouds.add(cloud)
        return cloud
    }
}
