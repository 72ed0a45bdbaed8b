/*
 * Fills the home screen's grid with a fixed set of shortcut tiles, each pairing a label and an
 * icon with a click action. Eleven actions go to the ShortcutsPort, and the account tile asks the
 * UserPanelProvider to request sign-in. Tiles are built and added once in onViewCreated, in list
 * order. Each tile is stretched to fill an equally weighted column.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.home.shortcuts

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import androidx.fragment.app.Fragment
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.ParentFragmentDelegate
import pl.norririo.library.photo_utils_library.Photo.Resource
import pl.norririo.treespot.commonUi.shortcut.Shortcut
import pl.norririo.treespot.commonUi.shortcut.ShortcutView
import pl.norririo.treespot.featureUser.requestCode.RequestCode
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider
import pl.norririo.treespot.wolinskiParkNarodowy.R

class ShortcutsFragment : Fragment(R.layout.fragment_shortcuts) {

    /**
     * The port comes from ParentFragmentDelegate and the provider from ParentActivityDelegate, and
     * both are read only inside the click lambdas, when a tile is tapped.
     */
    private val shortcutsPort: ShortcutsPort by ParentFragmentDelegate<ShortcutsPort>()
    private val panelProvider: UserPanelProvider by ParentActivityDelegate<UserPanelProvider>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // List order is the order in which tiles are added, so it decides their positions in the
        // grid.
        listOf(
            Shortcut(R.string.map, Resource(R.drawable.ic_menu_map), { shortcutsPort.openMap() }),
            Shortcut(R.string.places, Resource(R.drawable.ic_places), { shortcutsPort.openPlaces() }),
            Shortcut(R.string.routes, Resource(R.drawable.ic_trips), { shortcutsPort.openTrips() }),
            Shortcut(R.string.outdoor_game, Resource(R.drawable.ic_quests), { shortcutsPort.openQuest() }),
            Shortcut(R.string.favourite, Resource(R.drawable.ic_favourites), { shortcutsPort.openFavourites() }),
            Shortcut(R.string.encyclopedia, Resource(R.drawable.ic_encyclopedia), { shortcutsPort.openEncyclopedia() }),
            Shortcut(R.string.information_plural, Resource(R.drawable.ic_information), { shortcutsPort.openArticles() }),
            Shortcut(R.string.panoramas, Resource(R.drawable.ic_panorama), { shortcutsPort.openPanoramas() }),
            Shortcut(R.string.weather, Resource(R.drawable.ic_weather), { shortcutsPort.openWeather() }),
            Shortcut(R.string.report_danger, Resource(R.drawable.ic_report), { shortcutsPort.openReportProblem() }),
            Shortcut(R.string.qr_code, Resource(R.drawable.ic_qr), { shortcutsPort.openQrFinder() }),
            Shortcut(R.string.user_account, Resource(R.drawable.ic_user_avatar), { panelProvider.port.userPanelViewModel.requestSignIn(RequestCode(0)) }),
        )
            .map { ShortcutView(requireContext(), it) }
            .forEach {
                // The cast to GridLayout.LayoutParams holds only after addView, since adding the
                // tile gives it grid params. FILL gravity plus a column weight of 1 makes every
                // column share the width equally.
                requireView().findViewById<GridLayout>(R.id.shortcut_layout).addView(it)
                (it.layoutParams as GridLayout.LayoutParams).setGravity(Gravity.FILL)
                (it.layoutParams as GridLayout.LayoutParams).columnSpec =
                    GridLayout.spec(GridLayout.UNDEFINED, 1f)
            }

    }
}
