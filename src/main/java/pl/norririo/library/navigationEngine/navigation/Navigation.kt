package pl.norririo.library.navigationEngine.navigation

import android.location.Location
import kotlin.math.abs
import kotlin.math.cos
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.units.distance.meters

/** A way to follow: [path] in the order it is walked and its [landmarks] in the order they are met. */
class Navigation private constructor(
    val type: NavigationType,
    val path: List<LatLngAlt>,
    val landmarks: List<Landmark>
) {

    /** The time from the start to [landmark] at the speed of the navigation's type. */
    fun timeTo(landmark: Landmark): Duration = (landmark.distance.inMeters / type.metersPerSecond).seconds

    companion object {
        /** A change of direction by more degrees than this is a turn. */
        private const val TURN_DEGREES = 30f

        /**
         * The navigation along [path] with a turn wherever its direction changes, each of [places]
         * (name and position) where the path passes nearest to it, and the finish at its end. Null
         * when the path has fewer than two distinct points.
         */
        fun create(type: NavigationType, path: List<LatLngAlt>, places: List<Pair<String, LatLngAlt>>): Navigation? {
            val points = path.filterIndexed { index, point ->
                index == 0 || point.latitude != path[index - 1].latitude || point.longitude != path[index - 1].longitude
            }
            if (points.size < 2) return null
            // Per leg: length, initial and final bearing.
            val legs = points.zipWithNext { a, b ->
                FloatArray(3).also { Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, it) }
            }
            val distances = legs.runningFold(0.0) { sum, leg -> sum + leg[0] }
            val turns = (1 until points.size - 1).mapNotNull { index ->
                val change = (legs[index][1] - legs[index - 1][2] + 540f) % 360f - 180f
                if (abs(change) <= TURN_DEGREES) null
                else Landmark.Turn(
                    points[index], distances[index].meters,
                    if (change > 0) Landmark.Direction.RIGHT else Landmark.Direction.LEFT
                )
            }
            val placesOnWay = places.map { (name, position) ->
                Landmark.Place(position, distanceAlong(points, distances, position).meters, name)
            }
            val finish = Landmark.Finish(points.last(), distances.last().meters)
            return Navigation(type, points, (placesOnWay + turns + finish).sortedBy { it.distance.inMeters })
        }

        /** How far along the path lies its point nearest to [position] (on a local flat projection). */
        private fun distanceAlong(points: List<LatLngAlt>, distances: List<Double>, position: LatLngAlt): Double {
            val scale = cos(Math.toRadians(position.latitude))
            return points.indices.toList().zipWithNext { i, j ->
                val (ax, ay) = points[i].longitude * scale to points[i].latitude
                val (dx, dy) = points[j].longitude * scale - ax to points[j].latitude - ay
                val (px, py) = position.longitude * scale - ax to position.latitude - ay
                val t = ((px * dx + py * dy) / (dx * dx + dy * dy)).coerceIn(0.0, 1.0)
                val offX = px - t * dx
                val offY = py - t * dy
                (offX * offX + offY * offY) to distances[i] + t * (distances[j] - distances[i])
            }.minByOrNull { it.first }!!.second
        }
    }
}
