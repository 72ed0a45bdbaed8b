package pl.norririo.framework.core.base

/** The activity that holds the side menu; screens ask it to open the menu. */
interface DrawerMenuView {
    fun openMenu()
}
