package pl.norririo.treespot.featureUser.userPanel

/** An activity that hosts the user panel. */
interface UserPanelProvider {
    val port: UserPanelPort
    val userPanel: UserPanelPort
}
