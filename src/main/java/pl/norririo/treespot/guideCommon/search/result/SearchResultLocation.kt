package pl.norririo.treespot.guideCommon.search.result

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.serializer.LatLngSerializer
import pl.norririo.library.searchLibrary.result.SearchResult

/** A named point on the map that a search found. */
@Serializable
data class SearchResultLocation(
    val name: String,
    @Serializable(with = LatLngSerializer::class)
    val position: LatLng
) : SearchResult
