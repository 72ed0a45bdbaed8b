/*
 * Builds the quest feature's single Koin module: singletons for the repositories, preferences,
 * account networking, the quest-state download service and the quest settings, and factories for
 * the screens' view models, all resolving their dependencies with get(). The search engine is
 * declared with override = true, so it may replace a SearchEngine defined in another module, and
 * it wraps the guide search in the quest search.
 */
package pl.norririo.treespot.featureQuest.moduleConfiguration

import org.koin.android.ext.koin.androidContext
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.treespot_quest_framework.settings.AbstractQuestSettings
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.treespot.featureQuest.detail.QuestDetailViewModel
import pl.norririo.treespot.featureQuest.game.QuestSettings
import pl.norririo.treespot.featureQuest.level.view.LevelListViewModel
import pl.norririo.treespot.featureQuest.questState.QuestStateDownloadService
import pl.norririo.treespot.guideCommon.search.GuideSearchEngine
import pl.norririo.treespot.questCommon.quest.repository.QuestDetailRepository
import pl.norririo.treespot.questCommon.questGame.repository.QuestGameRepository
import pl.norririo.treespot.questCommon.questLevel.repository.QuestLevelRepository
import pl.norririo.treespot.questCommon.search.QuestSearchEngine
import pl.norririo.treespot.questCommon.sendGame.SendQuestPreferences
import pl.norririo.framework.questUserAccount.network.GuideUserAccountNetworking
import pl.norririo.framework.questUserAccount.network.UserAccountNetworking
import pl.norririo.treespot.featureQuest.diploma.view.QuestDiplomaViewModel
import pl.norririo.treespot.featureQuest.questAnswers.QuestAnswersViewModel
import pl.norririo.treespot.featureQuest.questSummary.view.QuestSummaryViewModel
import pl.norririo.treespot.questCommon.sendGame.SendQuestGamePreferences

/** The quest screens' models and the quest repositories; the app's search also finds quests. */
fun loadModules(): List<Module> = listOf(module {
    // A single instance, so every view model and the download service share one repository.
    single { QuestDetailRepository() }
    single<SearchEngine>(override = true) { QuestSearchEngine(GuideSearchEngine(), get()) }
    single { QuestGameRepository(get()) }
    single { QuestLevelRepository() }
    single { SendQuestPreferences(androidContext()) }
    single<UserAccountNetworking> { GuideUserAccountNetworking(get(), get()) }
    single { SendQuestGamePreferences(androidContext()) }
    viewModel { QuestSummaryViewModel(get()) }
    viewModel { QuestAnswersViewModel(get()) }
    viewModel { QuestDiplomaViewModel(get()) }
    // Its three get() calls resolve the UserAccount, Retrofit and QuestDetailRepository the
    // constructor takes; the first two must come from another loaded module.
    single { QuestStateDownloadService(get(), get(), get()) }
    // The file provider for FileType.QUEST comes from the application's file settings when the
    // view model is made, not from Koin; the file loader keeps its default.
    viewModel { QuestDetailViewModel(get(), TreespotApplication.fileSettings.getFileProvider(FileType.QUEST)) }
    viewModel { LevelListViewModel(get()) }
    // The object itself is returned, so every lookup gets the same settings.
    single<AbstractQuestSettings> { QuestSettings }
})
