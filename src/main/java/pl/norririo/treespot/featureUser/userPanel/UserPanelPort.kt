package pl.norririo.treespot.featureUser.userPanel

import pl.norririo.treespot.featureUser.requestCode.RequestCode

/** The host of the user panel, as the panel's screens reach it. */
interface UserPanelPort {
    val userPanelViewModel: UserPanelViewModel
    fun hidePanel()
    fun successfullyLoggedIn(requestCode: RequestCode)
}
