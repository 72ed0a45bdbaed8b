/*
 * Loads trips from the item table in several ways: by any query with an optional
 * PrimitivesModifier hook, by a related place, by id, and as the maxima of distance and duration.
 * getTripsRelatedTo and getTrip both go through getTrips, which runs on the IO dispatcher and maps
 * each row with toTrip.
 */
package pl.norririo.treespot.guideCommon.trip.repository

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.converter.ItemConverter
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.TripDataDescription
import pl.norririo.treespot.guideCommon.trip.toTrip
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

class TripRepository {

    private val repository = Repository(ItemConverter(), TreespotDatabaseManager)

    /**
     * The trips that [sql] selects from the item table, converted from the columns it selects;
     * [requestInterferer] may change the query first.
     */
    suspend fun getTrips(
        sql: RawSql,
        requestInterferer: ((PrimitivesModifier) -> Unit)? = null
    ): List<Trip> = withContext(DispatcherProvider.IO) {
        // The hook changes the query through the modifier before it runs. Without a hook, the
        // modifier is built and used as is.
        val modifier = PrimitivesModifier(sql).also { requestInterferer?.invoke(it) }
        // The rows are not checked for type, so the query itself must select only trips. getTrip
        // adds a type filter for that reason.
        repository.simpleGetAndConvertItems(modifier.sql).map { it.toTrip() }
    }

    /** The trips that pass the place [itemId]. */
    suspend fun getTripsRelatedTo(itemId: ItemId): List<Trip> = getTrips(
        RawSql(
            "SELECT item.* FROM item JOIN trip_place ON trip_place.trip_id = item.id " +
                "WHERE trip_place.place_id = ? ORDER BY item.id",
            listOf(itemId.rawValue.toString())
        )
    )

    /**
     * One aggregate query over every trip row. The constant id column and the distance and
     * duration aliases let the maxima come back as a single item row. The row then exposes them as
     * distanceMeters and durationSeconds.
     */
    suspend fun getDataDescription(): TripDataDescription = withContext(DispatcherProvider.IO) {
        // An aggregate without GROUP BY returns one row even when no trip exists, with NULL
        // maxima. How those NULLs read depends on ItemConverter.
        val row = repository.simpleGetAndConvertItem(
            RawSql("SELECT 0 AS id, MAX(distance) AS distance, MAX(duration) AS duration FROM item WHERE type = ?", listOf(CategoryType.TRIP.name))
        )
        // Only a missing row or null fields fall back to zero here. For example, trips of 3.2 and
        // 7.5 give maxDistance built from 7.5.
        TripDataDescription(Distance(row?.distanceMeters ?: 0.0), (row?.durationSeconds ?: 0).seconds)
    }

    /** Fails with NoSuchElementException when there is no trip [id]. */
    suspend fun getTrip(id: ItemId): Trip = getTrips(
        ItemSqlBuilder().withAll().filterById(id.rawValue).filterByType { FilterOption.EQ(it, CategoryType.TRIP) }.buildSql()
    ).firstOrNull() ?: throw NoSuchElementException("No trip $id")
}
