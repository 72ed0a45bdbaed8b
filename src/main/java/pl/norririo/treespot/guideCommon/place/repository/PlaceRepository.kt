/*
 * Runs a query supplied by the caller, optionally rewritten through a PrimitivesModifier hook, and
 * converts each returned row into a Place on the IO dispatcher.
 */
package pl.norririo.treespot.guideCommon.place.repository

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.converter.ItemConverter
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.toPlace
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

class PlaceRepository {

    private val repository = Repository(ItemConverter(), TreespotDatabaseManager)

    /**
     * The places that [sql] selects from the item table, converted from the columns it selects;
     * [requestInterferer] may change the query first.
     */
    suspend fun getPlaces(
        sql: RawSql,
        requestInterferer: ((PrimitivesModifier) -> Unit)? = null
    ): List<Place> = withContext(DispatcherProvider.IO) {
        // The hook gets the modifier before anything executes. Whatever modifier.sql holds after
        // the hook returns is the query that runs.
        val modifier = PrimitivesModifier(sql).also { requestInterferer?.invoke(it) }
        // The rows are not checked for type, so the query alone must select places. toPlace reads
        // whatever ItemConverter filled.
        repository.simpleGetAndConvertItems(modifier.sql).map { it.toPlace() }
    }
}
