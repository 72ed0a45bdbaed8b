/*
 * Sets up the app's global state when it starts: it fixes the app id and version, registers
 * feature components and closes registration, then configures crash reporting, app review, push,
 * user accounts, search serialization and the map tile URL. The closed component list is kept in
 * the companion object, and the database and Koin overrides read it to add each component's own
 * hooks and modules. That list has to be assigned before super.onCreate and before any override
 * reads it; reading a lateinit property before it is set throws
 * UninitializedPropertyAccessException.
 */
package pl.norririo.treespot.wolinskiParkNarodowy

import android.webkit.WebView
import androidx.startup.AppInitializer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.module.Module
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.init.Core
import pl.norririo.treespot.featureWeather.moduleConfiguration.WeatherComponent
import pl.norririo.treespot.featureQuest.moduleConfiguration.QuestComponent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.framework.core_treespot_framework.configuration.AbstractApplicationSettings
import pl.norririo.framework.core_treespot_framework.configuration.CoreTreespotModule
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileSettings
import pl.norririo.framework.core_treespot_framework.file.TreespotFileSettings
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
import pl.norririo.framework.guide.router.ControlledRouterImpl
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.android_utils_library.isDevelop
import pl.norririo.library.appReviewLibrary.initialization.AppReviewConfiguration
import pl.norririo.library.appReviewLibrary.initialization.HappySessionConfig
import pl.norririo.library.appReviewUiLibrary.initialization.AppReviewUiModule
import pl.norririo.library.bug_reporting_library.initialization.BugReportingModule
import pl.norririo.library.audio_utils_library.module.AudioPlayerModule
import pl.norririo.library.coroutinePush.pushManager.PushManager
import pl.norririo.library.coroutinePushFcm.CoroutinePush
import pl.norririo.library.coroutinePushFcm.token.FcmToken
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchState
import pl.norririo.library.searchLibrary.result.DefaultSearchResult
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.userAccountLibrary.UserAccountInitialization
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.configuration.settings.ApplicationSettings
import pl.norririo.treespot.commonModel.model.AppRepositoryModule
import pl.norririo.treespot.commonModel.screenSearch.SearchResultScreen
import pl.norririo.treespot.componentFavourites.FavouritesModule
import pl.norririo.treespot.featureSettings.SettingsModule
import pl.norririo.treespot.featureUser.TreespotUserConfiguration
import pl.norririo.treespot.guideCommon.search.result.SearchResultArticle
import pl.norririo.treespot.guideCommon.search.result.SearchResultEvent
import pl.norririo.treespot.guideCommon.search.result.SearchResultLocation
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip
import pl.norririo.treespot.guideCommon.settings.SettingsRepository
import pl.norririo.treespot.guideRepository.AppNavRepositoryModule
import pl.norririo.treespot.questCommon.search.result.SearchResultQuest
import pl.norririo.treespot.wolinskiParkNarodowy.push.AppPushListener
import pl.norririo.treespot.wolinskiParkNarodowy.service.ServiceModule
import retrofit2.Retrofit

/**
 * The same guide URL is passed to the superclass constructor, assigned to
 * TreespotApplication.baseUrl in onCreate and handed to each component in
 * initializeDatabaseMangers, so changing only one of them leaves them out of step.
 */
class App : TreespotApplication("https://guide.example/") {

    companion object {
        /**
         * Assigned once in onCreate from closeRegistration; the database and Koin overrides
         * iterate it in registration order.
         */
        lateinit var components: List<ApplicationComponent>
    }

    /**
     * The getter hands back the ApplicationSettings object each time it is read, rather than
     * storing it in a backing field.
     */
    override val appSettings: AbstractApplicationSettings
        get() = ApplicationSettings
    override val appFileSettings: FileSettings =
        TreespotFileSettings

    override val currentControlledRouter: ControlledRouter = ControlledRouterImpl()
    override fun onCreate() {
        // These are set first because the review configuration below reads Core.APP_ID and
        // Core.APP_VERSION.
        Core.APP_ID = "pl.norririo.treespot.wolinskiParkNarodowy"
        Core.APP_VERSION = "1.0.3"

        // Registration has to happen before closeRegistration, because only the list that call
        // returns is seen by the later hooks.
        ApplicationComponents.registerComponent(WeatherComponent)
        // The startup provider has registered QuestComponent already on a device (then this
        // returns at once); Robolectric creates the manifest's providers only after onCreate.
        AppInitializer.getInstance(this).initializeComponent(QuestComponent::class.java)
        // Assigned before super.onCreate so that the overrides reading components find it already
        // set.
        components = ApplicationComponents.closeRegistration()

        TreespotApplication.baseUrl = "https://guide.example/"
        super.onCreate()
        // WebView content debugging is switched on only in develop builds.
        if (isDevelop()) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // Crash collection is the inverse of isDevelop: off while developing, on otherwise.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(!isDevelop())
        val happySessionConfig = HappySessionConfig(2, 2.minutes)
        val configuration = AppReviewConfiguration(
            baseUrl = "https://review-server.example:8443/review/",
            packageName = Core.APP_ID,
            appVersion = Core.APP_VERSION,
            isDevelop = isDevelop()
        )
        // The review object is created synchronously, while applicationStarted runs in a coroutine
        // so that onCreate does not wait for it.
        val review = configuration.initializeFactory(happySessionConfig).create()
        GlobalScope.launch {
            review.applicationStarted()
        }
        initializeCoroutinePush()

        // Runs after the push setup, on the main thread inside onCreate.
        UserAccountInitialization(TreespotUserConfiguration()).initialize()

        // Each component gets GlobalScope, so its listeners are tied to the process and not to any
        // screen.
        components.forEach { it.initializeGlobalListeners(GlobalScope) }

        // Every SearchResult subtype kept in the global search bundle must be listed here;
        // kotlinx.serialization cannot encode or decode an unregistered subtype polymorphically
        // and throws.
        GlobalSearchState.bundleSerializer.install(
            module = SerializersModule {
                polymorphic(SearchResult::class) {
                    subclass(SearchResultTrip.serializer())
                    subclass(SearchResultArticle.serializer())
                    subclass(SearchResultPlace.serializer())
                    subclass(SearchResultEvent.serializer())
                    subclass(SearchResultQuest.serializer())
                    subclass(SearchResultLocation.serializer())
                    subclass(DefaultSearchResult.Id.serializer())
                    subclass(SearchResultScreen.Quests.serializer())
                    subclass(SearchResultScreen.Places.serializer())
                    subclass(SearchResultScreen.Trips.serializer())
                    subclass(SearchResultScreen.Articles.serializer())
                    subclass(SearchResultScreen.Favourite.serializer())
                    subclass(SearchResultScreen.Settings.serializer())
                }
            }
        )
        // Once the database is ready, take the map tile URL from the stored settings
        GlobalScope.launch(DispatcherProvider.IO) {
            // The block runs for each emission, so the tile URL is read again every time the
            // database reports ready.
            TreespotDatabaseManager.observeDatabaseReady.collect {
                // The inject delegate is lazy, so the repository is looked up from Koin on first
                // access inside each emission.
                val settingsRepository: SettingsRepository by inject()
                // A null stored value leaves AppConstants.mapTileUrl as it was.
                settingsRepository.getValue(AppConstants.mapTileKey)
                    ?.let { mapTileUrl ->
                        AppConstants.mapTileUrl = mapTileUrl
                    }
            }
        }
    }

    /**
     * Retrofit and PushManager are resolved from Koin, so this has to run only once Koin has been
     * started; onCreate calls it after super.onCreate.
     */
    private fun initializeCoroutinePush() {
        CoroutinePush.initialize(
            retrofit = getKoin().get<Retrofit>(),
            pushListener = AppPushListener(),
            baseUrl = "push/api",
            onLocaleChanged = { resources.configuration.locale }
        )
        GlobalScope.launch {
            val token = FcmToken.get()
            val pushManager = getKoin().get<PushManager>()
            // An existing token needs no action here; an error only prints the throwable and its
            // stack trace and is otherwise ignored.
            when (token) {
                is FcmToken.Exists -> Unit
                is FcmToken.Error -> {
                    println(token.throwable)
                    token.throwable.printStackTrace()
                }
            }
        }
    }

    /**
     * The superclass databases are created first, then each component's hook runs in registration
     * order.
     */
    override suspend fun createDatabases() {
        super.createDatabases()
        components.forEach { it.onDatabaseCreation() }
    }

    /**
     * The superclass managers are set up before any component's manager, and each component gets
     * the guide URL and this application.
     */
    override fun initializeDatabaseMangers() {
        super.initializeDatabaseMangers()
        components.forEach { it.onDatabaseManagerCreation(baseUrl = "https://guide.example/", application = this) }
    }

    override fun initKoin(): List<Module> {
        // flatMap keeps the registration order; with no components this is an empty list, and only
        // the app's own modules are returned.
        val componentModules = components.flatMap { it.modules }
        // The app's modules come first and the component modules are appended after them.
        return listOf(
            AppModule(),
            AppRepositoryModule(),
            SettingsModule(),
            ServiceModule(),
            AppNavRepositoryModule(),
            AppReviewUiModule(),
            CoreTreespotModule(),
            FavouritesModule(),
            BugReportingModule(),
            AudioPlayerModule(),
        ) + componentModules
    }
}
