/*
 * Looks up which CategoryType an item has by reading its type column on the IO dispatcher.
 */
package pl.norririo.treespot.guideCommon.type

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.converter.ItemConverter

class GuideTypeRepository {

    private val repository = Repository(ItemConverter(), TreespotDatabaseManager)

    /** Whether [itemId] is a place, trip, article or event; fails when there is no such item. */
    suspend fun getType(itemId: ItemId): CategoryType = withContext(DispatcherProvider.IO) {
        // An unknown id throws NoSuchElementException inside the IO block, and withContext
        // rethrows it to the caller.
        val row = repository.simpleGetAndConvertItem(ItemSqlBuilder().withSimple().filterById(itemId.rawValue).buildSql())
            ?: throw NoSuchElementException("No item $itemId")
        // valueOf throws IllegalArgumentException when the stored type is not a CategoryType
        // constant name. A null type becomes an empty string, which also throws.
        CategoryType.valueOf(row.type.orEmpty())
    }
}
