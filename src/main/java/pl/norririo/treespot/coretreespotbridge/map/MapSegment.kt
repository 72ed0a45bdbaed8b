package pl.norririo.treespot.coretreespotbridge.map

import pl.norririo.library.latLngAlt.LatLngAlt

/** One piece of a line drawn on the map, e.g. a part of a trip's trace. */
interface MapSegment {
    val points: List<LatLngAlt>
}
