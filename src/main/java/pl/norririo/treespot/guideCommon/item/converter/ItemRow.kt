package pl.norririo.treespot.guideCommon.item.converter

import java.util.Date
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

/** One row of the item table, whatever its type; a column the query left out keeps its default. */
internal class ItemRow(val id: Int) {
    var type: String? = null
    var name: String = ""
    var description: String = ""
    var categoryId: Int = 0
    var pictureId: Int = 0
    var latitude: Double? = null
    var longitude: Double? = null
    var altitude: Double? = null
    var street: String? = null
    var postalCode: String? = null
    var city: String? = null
    var phone: String? = null
    var email: String? = null
    var www: String? = null
    var difficulty: String? = null
    var durationSeconds: Long = 0
    var distanceMeters: Double = 0.0
    var traceColor: String? = null
    var traceWidth: Float? = null
    var traceLineType: String? = null
    var dateAdd: Date? = null
    var dateModify: Date? = null

    val itemId get() = ItemId(id)

    val hasPosition get() = latitude != null && longitude != null

    /** (0, 0) when the item has no position. */
    val position get() = LatLngAlt.create(latitude ?: 0.0, longitude ?: 0.0, altitude)

    val htmlDescription get() = HtmlDescription(description)

    /** Street, then postal code and city, e.g. "Leśna, 72-500 Międzyzdroje". */
    val address
        get() = listOfNotNull(street, listOfNotNull(postalCode, city).joinToString(" ").takeIf { it.isNotBlank() })
            .filter { it.isNotBlank() }
            .joinToString(", ")
}
