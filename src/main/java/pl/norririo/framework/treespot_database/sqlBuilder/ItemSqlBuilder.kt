package pl.norririo.framework.treespot_database.sqlBuilder

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/** Selects guide items (places, trips, articles...) from the item table. */
class ItemSqlBuilder : SqlBuilder("item") {

    /** Keeps the items whose type (the category's name) passes [option]. */
    fun filterByType(option: (column: String) -> FilterOption) = apply { filter("item.type", option) }

    fun filterById(id: Int) = apply { filter("item.id") { FilterOption.EQ(it, id) } }

    /** Keeps the items that have multimedia of [type] (e.g. "PANORAMA"). */
    fun filterWithMultimedia(type: String) = apply {
        filter("item.id") { FilterOption.IN(it, RawSql("SELECT multimedia.item_id FROM multimedia WHERE multimedia.type = ?", listOf(type))) }
    }

    /** Every column of each item. */
    fun withAll() = apply { select("item.*") }

    /** The id, type and name (in each language) of each item. */
    fun withSimple() = apply { select("item.id", "item.type", "item.name", "item.name_en") }

    fun withPostalCode() = apply { select("item.postal_code") }

    fun withCity() = apply { select("item.city") }

    fun withPosition() = apply { select("item.latitude", "item.longitude", "item.altitude") }
}
