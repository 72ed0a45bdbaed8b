package pl.norririo.library.navigationEngine.navigation

/** How a way is travelled; its average speed gives the time to each landmark. */
class NavigationType(val name: String, val metersPerSecond: Double)

object NavigationTypes {
    /** Walking, 4.5 km/h. */
    val foot = NavigationType("foot", 1.25)
}
