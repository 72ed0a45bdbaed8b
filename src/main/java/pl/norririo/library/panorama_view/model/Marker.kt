package pl.norririo.library.panorama_view.model

/**
 * A marker given by its place on the panorama image: [x] and [y] are fractions (0..1) of the
 * image's width and height. [itemId] is the guide item it leads to, if any.
 */
class Marker(val name: String, val x: Double, val y: Double, val itemId: Int?)
