/*
 * Drives the settings screen: it connects a database view model and three offline-data view models
 * (quests, photos, maps) to their views, shows their state, and handles their one-shot effects.
 * Two switches are also saved here: Wi-Fi-only sync and high contrast. All wiring happens in
 * onViewStateRestored, in a fixed order: it creates the binder, attaches observers, calls start()
 * on each view model, then sets up the switches and click handlers. A Synchronize effect from any
 * view model goes to startBgService, which packs its tasks into one Bundle for the background
 * executor.
 */
package pl.norririo.treespot.featureSettings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionManager

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ViewModelOwner
import org.koin.android.viewmodel.ext.android.sharedViewModel

import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.file.FileType
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.LoadingType
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewEffect
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsDatabaseViewModel
import pl.norririo.framework.core_treespot_framework.settings.viewModel.database.SettingsViewState
import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineDataViewEffect
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.prepareColor
import pl.norririo.treespot.featureSettings.binder.DatabaseViewBinder
import pl.norririo.treespot.featureSettings.databinding.FragmentSettingsBinding
import pl.norririo.treespot.featureSettings.map_area.MapAreaScreen
import pl.norririo.treespot.featureSettings.moduleConfiguration.SettingsSettings
import pl.norririo.treespot.featureSettings.viewModels.OfflineMapViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflinePhotosViewModel
import pl.norririo.treespot.featureSettings.viewModels.OfflineQuestsViewModel

class SettingsFragment : Fragment() {

    /**
     * Created in onViewStateRestored, and only there; onNewDatabaseResponse reads it, so it must
     * exist before the database state observer is attached.
     */
    private lateinit var databaseViewBinder: DatabaseViewBinder
    /**
     * Inflated on first access with the fragment's own layoutInflater; onCreateView returns its
     * root, and every later access reuses the same binding.
     */
    private val viewBinding by lazyFragment {
        FragmentSettingsBinding.inflate(layoutInflater)
    }


    private val synchronizationPreferences by inject<SynchronizationPreferences>()
    private val databaseViewModel by sharedViewModel<SettingsDatabaseViewModel>()
    private val offlinePhotosDataViewModel by sharedViewModel<OfflinePhotosViewModel>()
    private val offlineMapsDataViewModel by sharedViewModel<OfflineMapViewModel>()
    /**
     * Unlike the other view models here, this one names its owner explicitly as the hosting
     * activity.
     */
    private val offlineQuestsDataViewModel by sharedViewModel<OfflineQuestsViewModel>(
        owner = { ViewModelOwner.from(requireActivity()) }
    )

    private val backgroundTaskExecutor by inject<BackgroundTaskExecutor>()

    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return viewBinding.root
    }


    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Must come before the observer on the next line, because onNewDatabaseResponse uses this
        // binder.
        databaseViewBinder = DatabaseViewBinder(viewBinding.settingsLayout)

        databaseViewModel.viewStateData.observeSkipNull(viewLifecycleOwner, ::onNewDatabaseResponse)

        // Quests and maps each get a file provider for their FileType; the photos section is bound
        // without one.
        viewBinding.offlineQuests.bindViewModel(
            offlineQuestsDataViewModel,
            viewLifecycleOwner,
            TreespotApplication.fileSettings.getFileProvider(FileType.QUEST)
        )
        viewBinding.offlinePhotos
            .bindViewModel(
                offlinePhotosDataViewModel, viewLifecycleOwner
            )
        viewBinding.offlineMaps
            .bindViewModel(
                offlineMapsDataViewModel,
                viewLifecycleOwner,
                TreespotApplication.fileSettings.getFileProvider(FileType.AMISTAD_MAP)
            )

        databaseViewModel.viewEffectData
            .observeEvent(viewLifecycleOwner, ::onNewSettingsDatabaseViewEffect)
        offlineQuestsDataViewModel.viewEffectData
            .observeEvent(viewLifecycleOwner, ::onNewOfflineDataViewEffect)
        offlinePhotosDataViewModel.viewEffectData
            .observeEvent(viewLifecycleOwner, ::onNewOfflineDataViewEffect)
        offlineMapsDataViewModel.viewEffectData
            .observeEvent(viewLifecycleOwner, ::onNewOfflineDataViewEffect)

        // Each view model is started only after its state and effect observers are attached.
        databaseViewModel.start()
        offlinePhotosDataViewModel.start()
        offlineMapsDataViewModel.start()
        offlineQuestsDataViewModel.start()

        // Both switches get their saved values before their listeners are attached further down,
        // so setting them here neither writes the preferences back nor triggers reloadApp.
        viewBinding.overWifi.isChecked = synchronizationPreferences.synchronizeOverWifiOnly()
        viewBinding.highContrast.isChecked = ApplicationPreferences().highContrastEnabled
        prepareApplicationVersion(Core.APP_VERSION)

        viewBinding.aboutApp.onClick(::navigateToAboutApp)
        viewBinding.policyPrivacy.onClick(::navigateToPolicyPrivacy)
        viewBinding.accessibilityStatement.onClick(::navigateToAccessibilityStatement)
        viewBinding.accessibilitySettings.onClick {
            openAccessibilitySettings()
        }
        viewBinding.overWifi.setOnCheckedChangeListener { _, isChecked ->
            synchronizationPreferences.putSynchronizeOverWifi(isChecked)
        }
        // Saves the new high-contrast value and then asks the app navigation to reload the app.
        viewBinding.highContrast.setOnCheckedChangeListener { _, isChecked ->
            ApplicationPreferences().highContrastEnabled = isChecked
            appNavigationProvider.appNavigation.reloadApp()
        }
        // Sets the root's top margin to the system window top inset, then returns the insets
        // unchanged so they are not consumed.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop
            }
            insets
        }
        prepareBottomAppBar()

    }

    private fun prepareBottomAppBar() {
        // Opens the drawer only when the context implements DrawerMenuView; otherwise a tap on the
        // navigation icon does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
        viewBinding.bottomAppBar.prepareColor()
    }

    private fun navigateToPolicyPrivacy(view: View) {
        appNavigationProvider.appNavigation.openPolicyPrivacy()
    }

    private fun navigateToAccessibilityStatement(view: View) {
        appNavigationProvider.appNavigation.openAccessibilityStatement()
    }

    private fun navigateToAboutApp(view: View) {
        appNavigationProvider.appNavigation.openAboutApp()
    }


    private fun openAccessibilitySettings() {
        val intent = Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS)
        // Starts the system accessibility settings screen in a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)

    }

    private fun recreateFragment() {
        findNavController().popBackStack()
        val navOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.slide_in_bottom)
            .setExitAnim(R.anim.slide_out_bottom)
            .setPopEnterAnim(R.anim.slide_in_bottom)
            .setPopExitAnim(R.anim.slide_out_bottom)
            .build()
        findNavController().navigate(R.id.feature_settings, null, navOptions)

    }

    /**
     * The state picks one of three displays, in priority order: loading, then error, then database
     * info. For example, if loadingType is not NONE and showError is true, loading is shown and
     * the error stays hidden. The error's retry action calls checkUpdateTime, and the info's
     * action calls onUpdateDatabaseClicked. beginDelayedTransition animates the visibility changes
     * on the root.
     */
    private fun onNewDatabaseResponse(viewState: SettingsViewState) {
        TransitionManager.beginDelayedTransition(viewBinding.root)
        if (viewState.loadingType != LoadingType.NONE) {
            databaseViewBinder.hideError()
            databaseViewBinder.showLoading(viewState.loadingType)
        } else if (viewState.showError) {
            databaseViewBinder.hideLoading()
            databaseViewBinder.showError(viewState.errorMessage) {
                databaseViewModel.checkUpdateTime()
            }
        } else {
            databaseViewBinder.hideLoading()
            databaseViewBinder.hideError()
            databaseViewBinder.showDbInfo(viewState.isDatabaseUpToDate) {
                databaseViewModel.onUpdateDatabaseClicked()
            }
        }
    }

    private fun onNewSettingsDatabaseViewEffect(settingsDatabaseViewEffect: SettingsDatabaseViewEffect) {
        // Only Synchronize is acted on; any other database effect is ignored.
        if (settingsDatabaseViewEffect is SettingsDatabaseViewEffect.Synchronize) {
            startBgService(settingsDatabaseViewEffect.tasks)
        }
    }

    private fun onNewOfflineDataViewEffect(offlineDataViewEffect: OfflineDataViewEffect) {
        // Synchronize starts the background service and NoInternetError shows a long toast.
        // MapCreator opens MapAreaScreen with the zoom range from SettingsSettings, and any other
        // effect is ignored.
        when (offlineDataViewEffect) {
            is OfflineDataViewEffect.Synchronize -> startBgService(offlineDataViewEffect.tasks)
            OfflineDataViewEffect.NoInternetError -> {
                Toast.makeText(
                    context,
                    R.string.no_internet_connection,
                    Toast.LENGTH_LONG
                ).show()
            }
            OfflineDataViewEffect.MapCreator -> {
                MapAreaScreen(
                    minZoom = SettingsSettings.minOfflineMapsZoom,
                    maxZoom = SettingsSettings.maxOfflineMapsZoom

                ).start(requireActivity())
            }
            else -> {}
        }
    }

    private fun prepareApplicationVersion(version: String) {
        // Appends ": " and the version to the localized label; for example, if the label is
        // "Version" and the version is "1.2", the text becomes "Version: 1.2".
        viewBinding.applicationVersion.text =
            getString(R.string.application_version) + ": $version"
    }

    /**
     * Each (task, id) pair is added to the same Bundle via putServiceTask, and execute is called
     * once for the whole batch. An empty list still calls execute, with an empty Bundle.
     */
    private fun startBgService(tasks: List<Pair<ServiceTask, Int>>) {
        val bundle = Bundle()
        tasks.forEach { (task, id) ->
            bundle.putServiceTask(task, id)
        }
        backgroundTaskExecutor.execute(bundle)
    }

}
