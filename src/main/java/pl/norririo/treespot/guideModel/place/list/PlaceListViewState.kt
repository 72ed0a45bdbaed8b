package pl.norririo.treespot.guideModel.place.list

import pl.norririo.treespot.commonModel.model.place.AppPlace

/** The places to show: those loaded that match the current query. */
data class PlaceListViewState(
    val places: List<AppPlace> = emptyList()
)
