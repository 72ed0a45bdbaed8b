package pl.norririo.treespot.guideCommon.modifier.handler.sql

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/** Narrows the query of [builder] by item modifiers and hands the query to [block]. */
class SqlItemModifierHandler<T>(
    private val builder: () -> ItemSqlBuilder,
    private val block: suspend (RawSql) -> T
) {
    /** Every modifier must hold for an item to be selected. */
    suspend fun handle(modifiers: List<ItemModifier>): T {
        val sqlBuilder = builder()
        modifiers.forEach { modifier ->
            when (modifier) {
                is ItemModifier.Id -> sqlBuilder.filterById(modifier.itemId.rawValue)
                is ItemModifier.WithMultimedia -> sqlBuilder.filterWithMultimedia(modifier.type.name)
                is ItemModifier.Categories -> sqlBuilder.filterByCategories(modifier.categoryIds)
            }
        }
        return block(sqlBuilder.buildSql())
    }
}
