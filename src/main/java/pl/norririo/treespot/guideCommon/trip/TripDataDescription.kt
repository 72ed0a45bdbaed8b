package pl.norririo.treespot.guideCommon.trip

import kotlin.time.Duration
import pl.norririo.library.units.distance.Distance

/** The range of the trips' data: the longest trip and the longest walking time among them. */
data class TripDataDescription(val maxDistance: Distance, val maxDuration: Duration)
