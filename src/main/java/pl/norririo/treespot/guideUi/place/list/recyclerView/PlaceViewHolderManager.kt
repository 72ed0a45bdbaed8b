/*
 * Supplies list rows for places. The manager inflates row_place for each new holder.
 * PlaceViewHolder looks up its three views once and refills them on every bind.
 */
package pl.norririo.treespot.guideUi.place.list.recyclerView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.SimpleViewHolderManager
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.view_utils_library.visibilityBoolean
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideUi.R

/** Full-width place rows: picture, name and address (hidden when unknown). */
class PlaceViewHolderManager : SimpleViewHolderManager<AppPlace>({ parent: ViewGroup ->
    PlaceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_place, parent, false))
})

class PlaceViewHolder(itemView: View) : BaseViewHolder<AppPlace>(itemView) {

    private val image = itemView.findViewById<ImageView>(R.id.place_image)
    private val name = itemView.findViewById<TextView>(R.id.place_name)
    private val address = itemView.findViewById<TextView>(R.id.place_address)

    override fun bind(position: Int, entity: AppPlace) {
        name.text = entity.name
        address.text = entity.address
        // Visibility is set on every bind because holders are recycled, and a row that hid an
        // empty address may next show a place that has one.
        address.visibilityBoolean = entity.address.isNotEmpty()
        // Requests the medium image, passing no_photo as getPhoto's noPhoto argument and also as
        // the placeholder shown until the image is loaded into place_image.
        entity.getPhoto(ImageSize.MEDIUM, Photo.Resource(R.drawable.no_photo))
            .load(itemView)
            .addPlaceholder(R.drawable.no_photo)
            .loadInto(image)
    }
}
