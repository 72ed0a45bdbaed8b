/*
 * Builds a reusable tile holder for any item that is both Named and Photographed. It inflates
 * row_thumbnail itself from the parent, so a manager only passes the parent in. Each bind sets the
 * name and loads the medium photo.
 */
package pl.norririo.treespot.guideUi.thumbnail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideUi.R
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed

/** A small tile of an item, for the lists of related places and trips and the grids of articles and favourite trips. */
class ThumbnailViewHolder<T>(parent: ViewGroup) :
    BaseViewHolder<T>(LayoutInflater.from(parent.context).inflate(R.layout.row_thumbnail, parent, false)) where T : Named, T : Photographed {

    private val image = itemView.findViewById<ImageView>(R.id.thumbnail_image)
    private val name = itemView.findViewById<TextView>(R.id.thumbnail_name)

    override fun bind(position: Int, entity: T) {
        name.text = entity.name
        // no_photo serves both as getPhoto's noPhoto argument and as the placeholder while the
        // image loads.
        entity.getPhoto(ImageSize.MEDIUM, Photo.Resource(R.drawable.no_photo))
            .load(itemView)
            .addPlaceholder(R.drawable.no_photo)
            .loadInto(image)
    }
}
