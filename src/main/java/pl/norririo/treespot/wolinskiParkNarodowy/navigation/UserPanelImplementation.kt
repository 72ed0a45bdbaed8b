package pl.norririo.treespot.wolinskiParkNarodowy.navigation

import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.navigation.Navigation
import com.google.android.material.bottomsheet.BottomSheetBehavior
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.requestCode.RequestCode
import pl.norririo.treespot.featureUser.userPanel.UserPanelPort
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewModel

/**
 * Drives the bottom sheet that holds the user panel: hidden at the start, expanded when the
 * panel's navigation leaves its empty placeholder (a sign-in or sign-up request), hidden again
 * when the panel is closed; after a sign-in it stays open on the account.
 */
class UserPanelImplementation(
    private val bottomSheet: FrameLayout,
    override val userPanelViewModel: UserPanelViewModel,
    private val scope: LifecycleCoroutineScope,
) : UserPanelPort {

    private val behavior get() = BottomSheetBehavior.from(bottomSheet)

    /** A restored sheet keeps the state it had; a new one starts hidden. */
    fun onStart(savedInstanceState: Bundle?) {
        behavior.isHideable = true
        if (savedInstanceState == null) behavior.state = BottomSheetBehavior.STATE_HIDDEN
        scope.launchWhenStarted {
            Navigation.findNavController(bottomSheet.findViewById(R.id.user_panel_host_fragment))
                .addOnDestinationChangedListener { _, destination, _ ->
                    if (destination.id != R.id.emptyFrag) behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
        }
    }

    override fun hidePanel() {
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun successfullyLoggedIn(requestCode: RequestCode) = Unit
}
