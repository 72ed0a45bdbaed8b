/*
 * Adapts TripRepository to AppTripRepository by forwarding each call and wrapping returned trips
 * in AppTrip; the data description is returned without conversion.
 */
package pl.norririo.treespot.commonModel.model.trip.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.TripDataDescription
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

class AppTripRepositoryImpl(
    private val tripRepository: TripRepository,
): AppTripRepository {
    override suspend fun getTrips(
        sql: RawSql,
        requestInterferer: ((PrimitivesModifier) -> Unit)?
    ): List<AppTrip> {
        // Each trip is wrapped one to one, so order and count match the underlying result and an
        // empty result gives an empty list.
        return tripRepository.getTrips(
            sql = sql,
            requestInterferer = requestInterferer,
        ).map(::AppTrip)
    }

    override suspend fun getTripsRelatedTo(itemId: ItemId): List<AppTrip> {
        return tripRepository.getTripsRelatedTo(
            itemId = itemId,
        ).map(::AppTrip)

    }

    override suspend fun getDataDescription(): TripDataDescription {
        return tripRepository.getDataDescription()
    }

    override suspend fun getTrip(id: ItemId): AppTrip {
        // The single trip gets the same AppTrip wrapping as the list methods.
        return AppTrip(tripRepository.getTrip(id))
    }
}
