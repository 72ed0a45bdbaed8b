/*
 * Declares loading of one trip's app-model detail and of the segment style for its trace, both
 * keyed by ItemId.
 */
package pl.norririo.treespot.commonModel.model.trip.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.trip.AppTripDetail
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

interface AppTripDetailRepository {
    /**
     * When placesSql is omitted, the places query is built from the same id by
     * TripDetailRepository.getDefaultPlacesSql.
     */
    suspend fun getTripDetail(
        id: ItemId,
        placesSql: RawSql = TripDetailRepository.getDefaultPlacesSql(id),
        placesRequestInterferer: ((PrimitivesModifier) -> Unit)? = null,
    ): AppTripDetail
    suspend fun getTraceStyle(id: ItemId): SegmentStyle
}
