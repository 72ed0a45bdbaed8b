/*
 * Adapts TripDetailRepository to AppTripDetailRepository: each call is forwarded with its
 * arguments unchanged, and detail results are rebuilt with app-model wrappers while the trace
 * style is returned as is.
 */
package pl.norririo.treespot.commonModel.model.trip.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.commonModel.model.trip.AppTripDetail
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

class AppTripDetailRepositoryImpl(
    private val tripDetailRepository: TripDetailRepository,
): AppTripDetailRepository {
    /**
     * Defaults for placesSql and placesRequestInterferer come from the interface, since a Kotlin
     * override inherits them and cannot restate them.
     */
    override suspend fun getTripDetail(
        id: ItemId,
        placesSql: RawSql,
        placesRequestInterferer: ((PrimitivesModifier) -> Unit)?
    ): AppTripDetail {
        return tripDetailRepository.getTripDetail(
            id = id,
            placesRequestInterferer = placesRequestInterferer,
            placesSql = placesSql,
        ).let { 
            // Only trip and each place are wrapped, in AppTrip and AppPlace; map keeps place order
            // and an empty list stays empty, and the other fields pass through.
            AppTripDetail(
                trip = AppTrip(it.trip),
                description = it.description,
                trace = it.trace,
                photos = it.photos,
                places = it.places.map(::AppPlace),
                multimedia = it.multimedia,
                isInFavourites = it.isInFavourites,
                dateAdd = it.dateAdd,
                dateModify = it.dateModify,
                params = it.params
            )
        }
    }

    override suspend fun getTraceStyle(id: ItemId): SegmentStyle {
       return tripDetailRepository.getTraceStyle(id)
    }
}
