package pl.norririo.treespot.coretreespotbridge.multimedia

import pl.norririo.framework.core.init.Core

/**
 * Addresses of images on the guide server, which serves them as `files/<kind>_<id>_<size>.jpg`
 * (size in lower case, e.g. `files/item_12_medium.jpg`).
 */
object UrlProvider {

    fun getItemPictureUrl(fileId: Int, size: ImageSize) = fileUrl("item", fileId, size)

    fun getQuestPictureUrl(fileId: Int, size: ImageSize) = fileUrl("quest", fileId, size)

    fun getQuestGamePictureUrl(fileId: Int, size: ImageSize) = fileUrl("quest_game", fileId, size)

    private fun fileUrl(kind: String, fileId: Int, size: ImageSize) =
        Core.serverUrl(Core.SERVER_URL) + "files/${kind}_${fileId}_${size.name.lowercase()}.jpg"
}
