/*
 * Loads one item's multimedia on the IO dispatcher and turns each row into the ItemMultimedia case
 * named by its type column. A row that cannot be built is dropped, so the list may be shorter than
 * the rows read.
 */
package pl.norririo.treespot.guideCommon.multimedia

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.converter.MultimediaConverter
import pl.norririo.treespot.guideCommon.multimedia.converter.MultimediaRow

class ItemMultimediaRepository {

    private val repository = Repository(MultimediaConverter(), TreespotDatabaseManager)

    /** The item's multimedia in their order; rows of an unknown type are left out. */
    suspend fun get(id: ItemId): List<ItemMultimedia> = withContext(DispatcherProvider.IO) {
        // Rows with an equal sequence are ordered by id, so the order is stable.
        repository.simpleGetAndConvertItems(
            RawSql("SELECT * FROM multimedia WHERE item_id = ? ORDER BY sequence, id", listOf(id.rawValue.toString()))
        ).mapNotNull { it.toMultimedia() }
    }

    /**
     * A YOUTUBE row needs a key and a SOUND row needs a file, or the row gives null. A PANORAMA
     * without content is kept with null content. Malformed panorama JSON makes
     * PanoramaContent.parse throw, which fails the whole get call.
     */
    private fun MultimediaRow.toMultimedia(): ItemMultimedia? = when (type) {
        "IMAGE" -> ItemMultimedia.ScaledPhoto.Image(fileId, PhotoDescription(description, author), role)
        "PANORAMA" -> ItemMultimedia.ScaledPhoto.Panorama(fileId, panoramaContent?.let(PanoramaContent::parse), role)
        "YOUTUBE" -> youtubeKey?.let { ItemMultimedia.ScaledPhoto.Youtube(fileId, it, role) }
        "SOUND" -> file?.let { ItemMultimedia.Sound(UrlProvider.getFileUrl(it), role) }
        else -> null
    }
}
