package pl.norririo.library.panorama_view.model

/** A point in the panorama's 3D space, seen from its centre; only its direction matters. */
data class Position(val x: Double, val y: Double, val z: Double)
