/*
 * Represents an article item made from an ItemRow by toArticle. Its photo comes from itemPhoto
 * using the picture id. It counts as the same entity as any other Article with the same id,
 * whatever the names or categories.
 */
package pl.norririo.treespot.guideCommon.article

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.converter.ItemRow
import pl.norririo.treespot.guideCommon.item.itemPhoto
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed

/** An encyclopedia or information article. */
data class Article(
    val id: ItemId,
    override val name: String,
    val categoryId: Int,
    private val pictureId: Int
) : Named, Photographed, IdentifiableEntity {

    /**
     * A pictureId of 0 makes itemPhoto return noPhoto.
     */
    override fun getPhoto(size: ImageSize, noPhoto: Photo) = itemPhoto(pictureId, size, noPhoto)

    override fun equalsById(other: IdentifiableEntity) = other is Article && other.id == id
}

/**
 * Copies only the id, name, category and picture; the description and multimedia are added by
 * ArticleDetailRepository.
 */
internal fun ItemRow.toArticle() = Article(itemId, name, categoryId, pictureId)
