/*
 * Describes a quest that serves both as a base quest item and as a named search result. Equality
 * by id ignores every other field. The photo is built from a picture id through the shared URL
 * provider, and a picture id of 0 means the quest has no picture.
 */
package pl.norririo.treespot.questCommon.quest

import kotlin.time.Duration
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.searchLibrary.result.NamedResult
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

data class Quest(
    override val id: QuestId,
    override val position: LatLngAlt,
    override val name: String,
    private val pictureId: Int,
    override val distance: Distance,
    override val duration: Duration,
    val progress: QuestProgress,
) : BaseQuest, NamedResult {
    /**
     * Searches match against the quest's display name.
     */
    override val queryKey: String
        get() = name

    override fun equalsById(other: IdentifiableEntity): Boolean {
        // Any entity that is not a Quest is treated as different, even if it has the same id.
        val quest = other as? Quest ?: return false
        return quest.id == id
    }

    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo {

        // A pictureId of 0 falls back to the placeholder photo passed in by the caller.
        return if(pictureId != 0){
            val url= UrlProvider.getQuestPictureUrl(
                fileId = pictureId,
                size = size
            )
            Photo.Url(url)
        }else{
           noPhoto
        }
    }
}
