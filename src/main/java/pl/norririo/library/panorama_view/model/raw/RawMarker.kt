package pl.norririo.library.panorama_view.model.raw

import pl.norririo.library.panorama_view.model.Position

/** A marker as the cloud creators get it: [id] keys its view in the creator's map. */
interface RawMarker {
    val id: Int
    val name: String
    val position: Position
    val tag: Any?
    val itemId: Int?
}
