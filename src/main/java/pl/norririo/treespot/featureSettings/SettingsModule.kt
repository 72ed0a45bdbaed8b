/*
 * Builds the Koin module for the settings screen, with one view model definition per kind of
 * settings data. Each of the three offline view models gets the file provider that the
 * application's file settings return for its own FileType. The database view model gets an
 * injected dependency and two objects passed by name.
 */
package pl.norririo.treespot.featureSettings

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewModel
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.treespot.featureSettings.viewModels.OfflineMapViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflinePhotosViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflineQuestsViewModel
import pl.norririo.treespot.guideModel.moduleConfiguration.TreespotTasks

/** The settings screen's view models. */
object SettingsModule {
    /**
     * As an operator invoke, callers write SettingsModule() to get the module, and each call
     * builds a new Module instance.
     */
    operator fun invoke(): Module = module {
        // get() resolves the first argument from the loaded Koin modules; TreespotTasks and
        // TreespotDatabaseManager are passed as they are, not resolved.
        viewModel { SettingsDatabaseViewModel(get(), TreespotTasks, TreespotDatabaseManager) }
        viewModel { OfflineQuestsViewModel(TreespotApplication.fileSettings.getFileProvider(FileType.QUEST)) }
        viewModel { OfflinePhotosViewModel(TreespotApplication.fileSettings.getFileProvider(FileType.PHOTO)) }
        viewModel { OfflineMapViewModel(TreespotApplication.fileSettings.getFileProvider(FileType.AMISTAD_MAP)) }
    }
}
