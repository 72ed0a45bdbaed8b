package pl.norririo.treespot.featureSettings.viewModels

import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewModel
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.file_manager_library.FileProvider
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

/** The photos of the guide's items, in the size that their pages show, each under its server name. */
class OfflinePhotosViewModel(fileProvider: FileProvider) : OfflineDataViewModel(fileProvider) {

    override suspend fun files(): Map<String, String> =
        TreespotDatabaseManager.rows("SELECT DISTINCT file_id FROM multimedia WHERE type = ?", "IMAGE")
            .map { UrlProvider.getItemPictureUrl(it[0]!!.toInt(), ImageSize.MEDIUM) }
            .associateBy { it.substringAfterLast('/') }
}
