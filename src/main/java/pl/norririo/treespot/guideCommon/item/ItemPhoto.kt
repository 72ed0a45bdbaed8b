package pl.norririo.treespot.guideCommon.item

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

/** The item picture [pictureId] in [size]; 0 means the item has none, so [noPhoto] stands in. */
internal fun itemPhoto(pictureId: Int, size: ImageSize, noPhoto: Photo): Photo =
    if (pictureId != 0) itemPicture(pictureId, size) else noPhoto

/** Item picture [fileId] in [size]: the copy downloaded for offline use when it is on the device, else the server's. */
internal fun itemPicture(fileId: Int, size: ImageSize): Photo {
    val url = UrlProvider.getItemPictureUrl(fileId, size)
    val file = TreespotApplication.fileSettings.getFileProvider(FileType.PHOTO).get(url.substringAfterLast('/'))
    return if (file != null) Photo.File(file) else Photo.Url(url)
}

/** The icon of category [categoryId] in [size]. */
internal fun categoryPhoto(categoryId: Int, size: ImageSize): Photo =
    Photo.Url(UrlProvider.getCategoryPictureUrl(categoryId, size))
