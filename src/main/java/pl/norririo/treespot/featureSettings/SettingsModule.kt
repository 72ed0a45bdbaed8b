package pl.norririo.treespot.featureSettings

import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewModel
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.file_manager_library.FileProvider
import pl.norririo.treespot.featureSettings.viewModels.OfflineMapViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflinePhotosViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflineQuestsViewModel
import pl.norririo.treespot.guideModel.moduleConfiguration.TreespotTasks

/** The settings screen's view models; the photos are kept in the files folder "photos". */
object SettingsModule {
    operator fun invoke(): Module = module {
        viewModel { SettingsDatabaseViewModel(get(), TreespotTasks, TreespotDatabaseManager) }
        viewModel { OfflineQuestsViewModel(TreespotApplication.fileSettings.getFileProvider(FileType.QUEST)) }
        viewModel { OfflinePhotosViewModel(FileProvider(File(androidContext().filesDir, "photos"))) }
        viewModel { OfflineMapViewModel(TreespotApplication.fileSettings.getFileProvider(FileType.AMISTAD_MAP)) }
    }
}
