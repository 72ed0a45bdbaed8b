package pl.norririo.treespot.questCommon.questLevel

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed

/** A player's level, reached with [minFinishedGames] finished games. */
data class QuestLevel(
    val id: Int,
    override val name: String,
    val minFinishedGames: Int
) : IdentifiableEntity, Named, Photographed {

    override fun equalsById(other: IdentifiableEntity) = (other as? QuestLevel)?.id == id

    /** Levels have no pictures of their own. */
    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo = noPhoto
}
