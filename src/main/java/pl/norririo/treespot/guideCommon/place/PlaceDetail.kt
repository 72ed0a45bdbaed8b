package pl.norririo.treespot.guideCommon.place

import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Www

/** A place with what its screen shows: the trips through it, multimedia and contacts. */
data class PlaceDetail(
    val place: Place,
    val description: HtmlDescription,
    val relatedTrips: List<Trip>,
    val multimedia: List<ItemMultimedia>,
    val phoneNumbers: List<String>,
    /** Empty when the place has none. */
    val email: String,
    val www: Www
)
