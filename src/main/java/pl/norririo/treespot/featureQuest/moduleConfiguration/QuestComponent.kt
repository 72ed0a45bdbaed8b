/*
 * Connects the quest feature to the app's startup and component hooks. As an androidx.startup
 * Initializer, create registers the component with ApplicationComponents and stores the context.
 * The ApplicationComponent overrides then supply the quest database configuration, database
 * creation, asset loading, background tasks and a sign-in listener. initStartTasks reads
 * appContext, so create must run before it.
 */
package pl.norririo.treespot.featureQuest.moduleConfiguration

import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.startup.Initializer

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.koin.core.module.Module

import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.CoreTreespotServiceTaskProvider
import pl.norririo.framework.questUserAccount.sendGame.SendQuestsTask
import pl.norririo.framework.treespot_quest_database.QuestDatabaseManager
import pl.norririo.framework.treespot_quest_database.interferer.QuestPlayInterferer
import pl.norririo.framework.treespot_quest_framework.backgroundTasks.QuestTaskProvider
import pl.norririo.framework.treespot_quest_framework.initializator.QuestApplication
import pl.norririo.framework.treespot_quest_framework.initializator.QuestInitializator
import pl.norririo.framework.treespot_quest_framework.resourcesReader.QuestAssetsReader
import pl.norririo.library.userAccountLibrary.UserAccount
import pl.norririo.library.userAccountLibrary.UserSession
import pl.norririo.treespot.featureQuest.questState.QuestStateDownloadService

class QuestComponent : ApplicationComponent, KoinComponent, Initializer<Unit> {

    /**
     * Set only in create; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context
    /**
     * loadModules runs once, on the first read of modules. Every later read returns the same list.
     */
    override val modules: List<Module> by lazy { loadModules() }

    /**
     * The component is registered before appContext is assigned, so the registry holds it while
     * the context is still unset.
     */
    override fun create(context: Context) {
        ApplicationComponents.registerComponent(this)
        appContext = context
    }

    /**
     * An empty list tells androidx.startup that no other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    override fun getServiceTaskProvider(preferences: SynchronizationPreferences): CoreTreespotServiceTaskProvider {
        return QuestSerivceTaskProvider(preferences)
    }

    override suspend fun onDatabaseCreation() {
        QuestDatabaseManager.createDatabase()
    }

    /**
     * Builds one DatabaseConfiguration at version 5, with the caller's url passed through
     * unchanged and QuestPlayInterferer as its only interferer.
     */
    override fun onDatabaseManagerCreation(application: Application, url: String) {
        QuestApplication.initialize(
            QuestInitializator(
                application, listOf(
                    DatabaseConfiguration(
                        databaseVersion = 5,
                        databaseName = "quest_treespot.db",
                        databaseNameFile = "quest_structure.json",
                        databaseNameFileForTests = "quest_database.json",
                        databaseUrl = url,
                        interferers = mutableListOf<DatabaseInterferer>(
                            QuestPlayInterferer
                        ),
                        preferencesName = "quest_database_manager_preferences"
                    )
                )
            )
        )
    }

    override fun initStartTasks(bundle: Bundle) {
        // Depends on appContext, so it fails if create has not run yet.
        QuestAssetsReader.load(appContext, File("quest_resources"))
    }

    override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> {
        val questTaskProvider = QuestTaskProvider()
        // The result starts with the provider's task list, then the single-quest media download
        // for these extras, and ends with a SendQuestsTask built from the same extras.
        return questTaskProvider.getTasks() + questTaskProvider.getDownloadMediaForSingleQuest(extras) + SendQuestsTask(extras)
    }

    override fun initializeGlobalListeners(scope: CoroutineScope) {
        super.initializeGlobalListeners(scope)

        // The account is resolved from Koin each time listeners are initialized.
        val userAccount = getKoin().get<UserAccount<*>>()
        // observeForever is not tied to a lifecycle, and every session emission launches a
        // separate coroutine in the given scope.
        userAccount.userSessionLiveData.observeForever { session ->
            scope.launch {
                // Each OnSignedIn emission starts a new download, and OnSignedOut does nothing.
                when (session) {
                    is UserSession.OnSignedIn -> {
                        downloadPoints()
                    }
                    is UserSession.OnSignedOut -> {
                    }
                }
            }
        }
    }

    /**
     * Fetches QuestStateDownloadService from Koin on every call, then suspends until execute
     * returns.
     */
    private suspend fun downloadPoints() {
        getKoin().get<QuestStateDownloadService>().execute()
    }
}
