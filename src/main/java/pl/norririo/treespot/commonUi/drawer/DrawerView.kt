/*
 * Wires up a navigation drawer that is already inflated. initClicks binds the given ViewGroup with
 * LayoutDrawerBinding and keeps the app logo below the status bar by using window insets. It then
 * connects each menu entry to its AppNavigation call. The class keeps no view state, so the
 * ViewGroup passed in must come from the drawer layout.
 */
package pl.norririo.treespot.commonUi.drawer

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonUi.databinding.LayoutDrawerBinding

class DrawerView(
    private val appNavigation: AppNavigation,
    val activity: FragmentActivity
) {

    fun initClicks(drawerView: ViewGroup) {
        val viewBinding = LayoutDrawerBinding.bind(drawerView)
        // Runs each time insets are dispatched to the drawer root. For example, a 24px top inset
        // at density 2 gives a margin of 24 + 32 = 56px. The insets are returned unconsumed, so
        // dispatch continues to the child views.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.appLogo.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop + activity.dip(16)
            }
            insets
        }

        // These listeners only forward to AppNavigation; none of them closes the drawer.
        viewBinding.menuMap onClick {
            appNavigation.openMap()
        }
        viewBinding.menuPlaces onClick {
            appNavigation.openPlaces()
        }
        viewBinding.menuTrips onClick {
            appNavigation.openTrips()
        }
        viewBinding.menuQuests onClick {
            appNavigation.openQuest()
        }
        viewBinding.menuFavourites onClick {
            appNavigation.openFavourites()
        }
        viewBinding.menuEncyclopedia onClick {
            appNavigation.openEncyclopedia()
        }
        viewBinding.menuInformation onClick {
            appNavigation.openInformation()
        }
        viewBinding.menuPanoramas onClick {
            appNavigation.openPanoramas()
        }
        viewBinding.menuWeather onClick {
            appNavigation.openWeather()
        }
        viewBinding.menuReportProblem onClick {
            appNavigation.openReportFix()
        }
        viewBinding.menuQrCode onClick {
            appNavigation.openQr()
        }
        viewBinding.menuSettings onClick {
            appNavigation.openSettings()
        }
    }
}
