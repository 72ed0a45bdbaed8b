/*
 * Declares the app-model trip queries: a list by raw SQL, trips related to an item, a single trip
 * by id, and the trip data description.
 */
package pl.norririo.treespot.commonModel.model.trip.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.TripDataDescription
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

interface AppTripRepository {
    /**
     * requestInterferer defaults to null when omitted.
     */
    suspend fun getTrips(
        sql:  RawSql,
        requestInterferer: ((PrimitivesModifier) -> Unit)? = null,
    ): List<AppTrip>
    suspend fun getTripsRelatedTo(itemId: ItemId): List<AppTrip>
    suspend fun getDataDescription(): TripDataDescription
    suspend fun getTrip(id: ItemId): AppTrip
}
