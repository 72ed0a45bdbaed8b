/*
 * Declares the screen-level navigation contract, with open methods for each top-level section and
 * detail screens addressed by Id. It also offers a generic jump through a DestinationCreator and
 * an app reload. The interface holds no state or logic, so implementers decide how each call is
 * routed.
 */
package pl.norririo.treespot.commonModel.app

import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.framework.core.id.Id
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy

interface AppNavigation {
    fun navigateWithCreator(destinationCreator: DestinationCreator)
    fun openHome()
    fun openSettings()
    fun openMap()
    /**
     * Overload of openMap that takes a CumulativeMapPolicy describing how the map should be
     * opened.
     */
    fun openMap(policy: CumulativeMapPolicy)
    fun openAboutApp()
    fun openInformation()
    fun openWeather()
    fun openPanoramas()
    fun openAccessibilityStatement()
    fun openPolicyPrivacy()
    fun openQr()
    fun openReportFix()
    fun openFavourites()
    fun openEncyclopedia()
    fun openQuest()

    fun openTrips()

    fun openPlaces()
    fun openArticleDetail(itemId: Id)
    fun openTripDetail(tripId: Id)
    fun openPlaceDetail(placeId: Id)
    fun reloadApp()
}
