package pl.norririo.library.navigationEngine.landmark

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.units.distance.Distance

/** A point on the way that a command tells of, [distance] along the way from its start. */
sealed class Landmark(val position: LatLngAlt, val distance: Distance) {

    class Turn(position: LatLngAlt, distance: Distance, val direction: Direction) : Landmark(position, distance)

    /** A place on the way, met where the way passes nearest to it. */
    class Place(position: LatLngAlt, distance: Distance, val name: String) : Landmark(position, distance)

    class Finish(position: LatLngAlt, distance: Distance) : Landmark(position, distance)

    enum class Direction { LEFT, RIGHT }
}
