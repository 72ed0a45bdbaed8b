/*
 * Builds the full data for one trip's screen and the style its trace is drawn with. getTripDetail
 * reads the item row, the multimedia, the ordered segments, the places, the favourite flag and the
 * parameter values, one after another. getTraceStyle reuses the same row lookup and fills defaults
 * where styling is missing. The places query comes from the caller; getDefaultPlacesSql builds the
 * one for places along the trip.
 */
package pl.norririo.treespot.guideCommon.trip.repository

import android.graphics.Color
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.view_utils_library.color.IntegerColor
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.converter.ItemConverter
import pl.norririo.treespot.guideCommon.item.converter.ItemRow
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.segment.converter.SegmentConverter
import pl.norririo.treespot.guideCommon.trip.TripDetail
import pl.norririo.treespot.guideCommon.trip.toTrip
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.treespot.treespotCommon.favourites.FavouritesRepository

class TripDetailRepository(
    private val placeRepository: PlaceRepository,
    private val multimediaRepository: ItemMultimediaRepository,
    private val parameterRepository: ParameterRepository,
    private val favouritesRepository: FavouritesRepository
) {
    /**
     * Two repositories because each converter reads a different table: items for the trip row,
     * segments for trip_segment.
     */
    private val items = Repository(ItemConverter(), TreespotDatabaseManager)
    private val segments = Repository(SegmentConverter(), TreespotDatabaseManager)

    /** Fails with NoSuchElementException when there is no trip [id]. */
    suspend fun getTripDetail(
        id: ItemId,
        placesRequestInterferer: ((PrimitivesModifier) -> Unit)?,
        placesSql: RawSql
    ): TripDetail {
        // getRow throws first, so nothing else is loaded for an unknown id.
        val row = getRow(id)
        // Fetched once and used twice: filtered into photos and kept whole as multimedia.
        val multimedia = multimediaRepository.get(id)
        val trace = withContext(DispatcherProvider.IO) {
            // Segments are ordered by sequence, with id breaking ties, so the trace order stays
            // stable. toSegment runs inside this IO block, so JSON or colour parse errors surface
            // from getTripDetail.
            segments.simpleGetAndConvertItems(
                RawSql("SELECT * FROM trip_segment WHERE trip_id = ? ORDER BY sequence, id", listOf(id.rawValue.toString()))
            ).map { it.toSegment() }
        }
        // photos keeps only the ScaledPhoto.Image entries among what filterNoRole returns, each at
        // LARGE size with its description. places runs placesSql after placesRequestInterferer.
        // The argument expressions run in order, so the places, favourites and parameter lookups
        // happen in that sequence.
        return TripDetail(
            trip = row.toTrip(),
            description = row.htmlDescription,
            trace = trace,
            photos = multimedia.filterNoRole()
                .filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
                .map { it.getWithDescription(ImageSize.LARGE) },
            places = placeRepository.getPlaces(placesSql, placesRequestInterferer),
            multimedia = multimedia,
            isInFavourites = favouritesRepository.isInFavourites(id),
            dateAdd = row.dateAdd,
            dateModify = row.dateModify,
            params = parameterRepository.getValues(id)
        )
    }

    /** How the trip's trace is drawn; a 5 px solid red line where the database does not say. */
    suspend fun getTraceStyle(id: ItemId): SegmentStyle = getRow(id).let { row ->
        SegmentStyle(
            width = row.traceWidth ?: 5f,
            color = IntegerColor(row.traceColor?.let(Color::parseColor) ?: Color.RED),
            lineType = LineType.values().firstOrNull { it.name == row.traceLineType } ?: LineType.SOLID
        )
    }

    /**
     * Shared by both public methods. The query has no type filter, so any existing item id returns
     * a row. A missing row becomes NoSuchElementException.
     */
    private suspend fun getRow(id: ItemId): ItemRow = withContext(DispatcherProvider.IO) {
        items.simpleGetAndConvertItem(ItemSqlBuilder().withAll().filterById(id.rawValue).buildSql())
    } ?: throw NoSuchElementException("No trip $id")

    /**
     * Callable without a repository instance, so placesSql can be built before calling
     * getTripDetail. The trip id is bound as text.
     */
    companion object {
        /** The places on trip [id], in their order along it. */
        fun getDefaultPlacesSql(id: ItemId) = RawSql(
            "SELECT item.* FROM item JOIN trip_place ON trip_place.place_id = item.id " +
                "WHERE trip_place.trip_id = ? ORDER BY trip_place.sequence",
            listOf(id.rawValue.toString())
        )
    }
}
