package pl.norririo.treespot.coretreespotbridge.multimedia

import pl.norririo.framework.core.init.Core

/**
 * Addresses of images on the guide server, which serves them as `files/<kind>_<id>_<size>.jpg`
 * (size in lower case, e.g. `files/item_12_medium.jpg`); a category's icon is kept under its id.
 */
object UrlProvider {

    fun getItemPictureUrl(fileId: Int, size: ImageSize) = fileUrl("item", fileId, size)

    fun getQuestPictureUrl(fileId: Int, size: ImageSize) = fileUrl("quest", fileId, size)

    fun getQuestGamePictureUrl(fileId: Int, size: ImageSize) = fileUrl("quest_game", fileId, size)

    fun getCategoryPictureUrl(categoryId: Int, size: ImageSize) = fileUrl("category", categoryId, size)

    /** A media file kept on the server under [name], e.g. a sound. */
    fun getFileUrl(name: String) = Core.serverUrl(Core.SERVER_URL) + "files/$name"

    private fun fileUrl(kind: String, fileId: Int, size: ImageSize) =
        Core.serverUrl(Core.SERVER_URL) + "files/${kind}_${fileId}_${size.name.lowercase()}.jpg"
}
