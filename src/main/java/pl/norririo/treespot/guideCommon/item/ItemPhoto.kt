package pl.norririo.treespot.guideCommon.item

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

/** The item picture [pictureId] in [size]; 0 means the item has none, so [noPhoto] stands in. */
internal fun itemPhoto(pictureId: Int, size: ImageSize, noPhoto: Photo): Photo =
    if (pictureId != 0) Photo.Url(UrlProvider.getItemPictureUrl(pictureId, size)) else noPhoto

/** The icon of category [categoryId] in [size]. */
internal fun categoryPhoto(categoryId: Int, size: ImageSize): Photo =
    Photo.Url(UrlProvider.getCategoryPictureUrl(categoryId, size))
