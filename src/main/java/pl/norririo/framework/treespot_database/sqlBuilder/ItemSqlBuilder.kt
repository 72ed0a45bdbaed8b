package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/** Selects guide items (places, trips, articles...) from the item table. */
class ItemSqlBuilder : SqlBuilder("item") {

    /** Keeps the items whose type (the category's name) passes [option]. */
    fun filterByType(option: (column: String) -> FilterOption) = apply { filter("item.type", option) }

    /** The id, type and name of each item. */
    fun withSimple() = apply { select("item.id", "item.type", "item.name") }

    fun withPostalCode() = apply { select("item.postal_code") }

    fun withCity() = apply { select("item.city") }
}
