/*
 * Navigation callbacks that the home shortcut tiles call, one for each screen a tile can open.
 */
package pl.norririo.treespot.wolinskiParkNarodowy.ui.home.shortcuts

interface ShortcutsPort {
    fun openAboutApp()
    fun openMap()
    fun openWeather()
    fun openQuest()
    fun openPanoramas()
    fun openReportProblem()
    fun openArticles()
    fun openFavourites()
    fun openTrips()
    fun openQrFinder()
    fun openPlaces()
    fun openEncyclopedia()
}
