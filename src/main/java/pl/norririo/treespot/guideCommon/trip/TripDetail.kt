package pl.norririo.treespot.guideCommon.trip

import java.util.Date
import pl.norririo.treespot.guideCommon.item.Parametrized
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.segment.SegmentWithAttribute
import pl.norririo.treespot.treespotCommon.baseItem.Dated
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

/** A trip with what its screen shows: trace, places on it in order, photos and multimedia. */
data class TripDetail(
    val trip: Trip,
    val description: HtmlDescription,
    val trace: List<SegmentWithAttribute>,
    val photos: List<PhotoWithDescription>,
    val places: List<Place>,
    val multimedia: List<ItemMultimedia>,
    val isInFavourites: Boolean,
    override val dateAdd: Date?,
    override val dateModify: Date?,
    override val params: List<ParameterValue>
) : Dated, Parametrized
