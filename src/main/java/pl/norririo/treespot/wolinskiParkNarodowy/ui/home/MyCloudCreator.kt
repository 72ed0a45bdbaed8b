/*
 * Builds the label bubble for a panorama marker: an outer frame wraps an inner cloud holding the
 * marker name and an optional second line. Colors, arrow visibility and the sideways offset all
 * come from the MarkerDescrpition stored in the marker's tag. Each built frame is recorded in the
 * inherited viewHashMap and viewClouds before it is returned. The offset is applied only after a
 * later layout pass.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.panorama_view.model.raw.RawMarker
import pl.norririo.library.panorama_view.viewer.cloudCreator.CloudCreator
import pl.norririo.library.view_utils_library.color.toColorStateList
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.setBackgroundColor
import pl.norririo.library.view_utils_library.setTextColor
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.wolinskiParkNarodowy.R

class MyCloudCreator(val context: Context) : CloudCreator() {

    override fun createCloud(rawMarker: RawMarker): View {
        // Both layouts are inflated without a parent, so the frame's layout params are set
        // explicitly further down.
        val frame = LayoutInflater.from(context).inflate(R.layout.cloud_frame, null)
        val cloudView = LayoutInflater.from(context).inflate(R.layout.cloud_without_line, null)
        frame.findViewById<FrameLayout>(R.id.cloud_frame).addView(cloudView)

        val nameView = cloudView.findViewById<TextView>(R.id.name)
        nameView.text = rawMarker.name

        // Width is fixed at 300 dp, while the height wraps the name and the second line.
        frame.layoutParams = FrameLayout.LayoutParams(context.dip(300), FrameLayout.LayoutParams.WRAP_CONTENT)

        // Keyed by marker id, so a repeated id replaces the earlier map entry.
        viewHashMap[rawMarker.id] = frame
        viewClouds.add(frame)

        // The tag must be a MarkerDescrpition; any other tag, or null, makes this cast throw.
        val description = rawMarker.tag as MarkerDescrpition
        val cloudContainerInFrame = frame.findViewById<FrameLayout>(R.id.cloud_container_in_frame)
        val cloudFrameArrow = frame.findViewById<ImageView>(R.id.cloud_frame_arrow)
        cloudFrameArrow.setVisibilityBoolean(description.hasArrow)
        cloudView.setBackgroundColor(description.backgroundColor.colorValue)
        nameView.setTextColor(description.textColor.colorValue)
        // The arrow and the container take the same color as the cloud background, so the bubble
        // and its pointer read as one shape.
        cloudFrameArrow.imageTintList = description.backgroundColor.toColorStateList()
        cloudContainerInFrame.backgroundTintList = description.backgroundColor.toColorStateList()
        // The second line is shown and colored only when text is given; otherwise it is hidden.
        if (description.secondLineText != null) {
            cloudView.findViewById<TextView>(R.id.second_line).text = description.secondLineText
            cloudView.findViewById<TextView>(R.id.second_line).showView()
            cloudView.findViewById<TextView>(R.id.second_line).setTextColor(description.textColor.colorValue)
        } else {
            cloudView.findViewById<TextView>(R.id.second_line).hideView()
        }

        // Posted so it runs after layout, because before that the container's width is still 0 and
        // the shift would come out as 0.
        cloudContainerInFrame.post { moveFrameTo(description.arrowGravity, cloudContainerInFrame) }
        return frame
    }

    // Shifts the frame sideways by a third of its width, depending on where the arrow sits.
    private fun moveFrameTo(
        arrowGravity: ArrowGravity,
        frame: View?
    ) {
        // A null view leaves nothing to move.
        frame?.let {
            when (arrowGravity) {
                // Example: a 300 px wide container shifts to -100 px for LEFT and +100 px for
                // RIGHT, while CENTER resets any earlier shift.
                ArrowGravity.LEFT -> frame.translationX = -frame.width / 3f
                ArrowGravity.RIGHT -> frame.translationX = frame.width / 3f
                ArrowGravity.CENTER -> frame.translationX = 0f
            }
        }
    }
}
