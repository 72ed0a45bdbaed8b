/*
 * Hosts the intro screen: it picks a theme, places the home fragment, and routes launch and
 * new-intent extras through the push reader. It also turns QR scan outcomes into navigation calls,
 * drives the user panel bottom sheet and may offer a review dialog. The system top inset is
 * applied as a margin on the fragment container. Several members are lazy because they look up
 * views, so the first access to each must come after setContentView in onCreate.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.navigation.intro

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.appReviewLibrary.review.ReviewFactory
import pl.norririo.library.appReviewUiLibrary.dialog.ReviewDialog
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.insets.Insets
import pl.norririo.library.view_utils_library.insets.InsetsProvider
import pl.norririo.library.view_utils_library.insets.ViewInsetsProvider
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonQr.treespot.TreespotQrActivity
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewModel
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener
import pl.norririo.treespot.treespotCommon.baseItem.Www
import pl.norririo.treespot.wolinskiParkNarodowy.R
import pl.norririo.treespot.wolinskiParkNarodowy.navigation.UserPanelImplementation
import pl.norririo.treespot.wolinskiParkNarodowy.navigation.appNav.OutsideActivityAppNav
import pl.norririo.treespot.wolinskiParkNarodowy.push.PushReader
import pl.norririo.treespot.wolinskiParkNarodowy.push.dialog.OpenPushDialog
import pl.norririo.treespot.wolinskiParkNarodowy.ui.home.HomeFragment

class IntroActivity : TreespotQrActivity(), InsetsProvider, AppNavigationProvider, UserPanelProvider {

    private val userPanelViewModel: UserPanelViewModel by viewModel()

    /**
     * The first access is the onStart call in onCreate, after setContentView, so the bottom sheet
     * view exists by then.
     */
    private val userPanelImplementation: UserPanelImplementation by lazy { UserPanelImplementation(findViewById<FrameLayout>(R.id.bottom_sheet), userPanelViewModel, lifecycleScope) }

    override val appNavigation: AppNavigation by lazy {
        // The lambda hands openQrCodes to the navigator as its QR-opening action.
        OutsideActivityAppNav(this) { openQrCodes() }
    }

    /**
     * The port and userPanel properties both return the same panel instance.
     */
    override val port get() = userPanelImplementation

    override val userPanel get() = userPanelImplementation

    private val viewInsetsProvider: ViewInsetsProvider by lazy {
        // Takes the first child of the content root; the !! requires the layout to be set before
        // the first read, which happens in onCreate's insets observer.
        ViewInsetsProvider(findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)!!)
    }

    override val insetsLiveData: LiveData<Insets> get() = viewInsetsProvider

    private val reviewFactory: ReviewFactory by inject()

    /**
     * Maps each scan outcome to a toast, a browser launch or an appNavigation call.
     */
    override val listener: TreespotQrListener = object : TreespotQrListener {
        override fun unknownCode(code: TreespotCode) {
            toast(R.string.error_occurred)
        }

        override fun noCameraPermission() {
            toast(R.string.msg_require_camera)
        }

        override fun openArticleDetail(itemId: ItemId) {
            appNavigation.openArticleDetail(itemId)
        }

        override fun openTripDetail(itemId: ItemId) {
            appNavigation.openTripDetail(itemId)
        }

        override fun openEventDetail(itemId: ItemId) {
            // Event codes open the place detail screen, the same target as place codes.
            appNavigation.openPlaceDetail(itemId)
        }

        override fun openPlaceDetail(itemId: ItemId) {
            appNavigation.openPlaceDetail(itemId)
        }

        override fun openWebsite(www: Www) {
            www.openInBrowser(this@IntroActivity)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Extras of an intent delivered to a running instance follow the same push path as launch
        // extras.
        intent.extras?.let { onNewArgument(it) }
    }

    private fun onNewArgument(bundle: Bundle) {
        // launchWhenCreated holds the work until the lifecycle is at least CREATED, so the dialog
        // is shown on a usable fragment manager.
        lifecycleScope.launchWhenCreated {
            PushReader(this@IntroActivity, appNavigation).read(bundle) {
                OpenPushDialog
                    .create(it.first, it.second)
                    .show(supportFragmentManager, "OPEN_PUSH")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so that the window and inflated views use
        // it.
        setTheme(if (ApplicationPreferences().highContrastEnabled) R.style.IntroHighContrastTheme else R.style.IntroTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)
        // A recreated activity has handled its launch extras already; the push dialog comes back
        // with the fragment manager.
        if (savedInstanceState == null) intent?.extras?.let { onNewArgument(it) }
        // After recreation the fragment manager restores the tagged fragment, so this check keeps
        // a second HomeFragment from being added.
        if (supportFragmentManager.findFragmentByTag(HOME_FRAGMENT_TAG) == null) {
            val homeFragment = HomeFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.intro_fragment_container, homeFragment, HOME_FRAGMENT_TAG)
                .commit()
        }

        userPanelImplementation.onStart(savedInstanceState)

        // Each non-null language value swaps in a fresh home fragment, so its texts are inflated
        // again.
        LanguageManager.data
            .observeSkipNull(this) {
                recreateFragment()
            }

        // A null tag means this dialog cannot later be found by tag.
        if (reviewFactory.create().shouldAskForReview)
            ReviewDialog().show(supportFragmentManager, null)

        insetsLiveData
            .observeSkipNull(this) { insets ->
                findViewById<FrameLayout>(R.id.intro_fragment_container)
                    .apply {
                        // The top margin equals the top system inset; for example, a 63 px inset
                        // gives a 63 px margin, so the container starts below the status bar.
                        val params = layoutParams as ViewGroup.MarginLayoutParams
                        params.topMargin = insets.systemWindowInsetTop
                        // Assigning the params back is what makes the view take the changed margin
                        // into layout.
                        layoutParams = params
                    }
            }
    }

    private fun recreateFragment() {
        // The replacement fragment is added without HOME_FRAGMENT_TAG.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.intro_fragment_container, HomeFragment())
            .commit()
    }

    companion object {
        /**
         * This tag lets onCreate find a home fragment that the fragment manager restored.
         */
        private const val HOME_FRAGMENT_TAG = "home_fragment"
    }
}
