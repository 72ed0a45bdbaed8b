package pl.norririo.treespot.treespotCommon.baseItem

import android.widget.ImageView
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize

interface Photographed {
    /** The item's photo in [size], or [noPhoto] when it has none. */
    fun getPhoto(size: ImageSize, noPhoto: Photo): Photo
}

/** Shows [entity]'s photo in [size]; [noPhoto] also stands in while it loads and when it fails. */
fun loadItemImage(entity: Photographed, imageView: ImageView, noPhoto: Photo, size: ImageSize) {
    val loader = entity.getPhoto(size, noPhoto).load(imageView)
    if (noPhoto is Photo.Resource) loader.addPlaceholder(noPhoto.res)
    loader.loadInto(imageView)
}
