package pl.norririo.treespot.guideCommon.multimedia

import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.treespot.guideCommon.item.itemPicture
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

/**
 * A photo, panorama, film or sound attached to a guide item. [role] names a special use of it
 * (e.g. "MAIN", the item's own picture); plain multimedia has none.
 */
sealed class ItemMultimedia {
    abstract val role: String?

    /** Kept on the server as item picture [fileId] in every ImageSize. */
    sealed class ScaledPhoto : ItemMultimedia() {
        abstract val fileId: Int

        fun get(size: ImageSize): Photo = itemPicture(fileId, size)

        data class Image(
            override val fileId: Int,
            val description: PhotoDescription,
            override val role: String?
        ) : ScaledPhoto() {
            fun getWithDescription(size: ImageSize) = PhotoWithDescription(get(size), description)
        }

        data class Panorama(
            override val fileId: Int,
            val panoramaContent: PanoramaContent?,
            override val role: String?
        ) : ScaledPhoto()

        /** A YouTube film [key]; its picture is the film's thumbnail. */
        data class Youtube(
            override val fileId: Int,
            val key: String,
            override val role: String?
        ) : ScaledPhoto()
    }

    data class Sound(val url: String, override val role: String?) : ItemMultimedia()
}

/** The multimedia without a special role, as galleries and players show them. */
fun List<ItemMultimedia>.filterNoRole(): List<ItemMultimedia> = filter { it.role == null }
