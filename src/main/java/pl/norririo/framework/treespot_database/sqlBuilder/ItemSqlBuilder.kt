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

    /** Keeps the items in one of the categories [ids] or in one of their child categories. */
    fun filterByCategories(ids: List<Int>) = apply {
        val marks = ids.joinToString { "?" }
        val select = "SELECT item_category.item_id FROM item_category JOIN category ON category.id = item_category.category_id " +
            "WHERE category.id IN ($marks) OR category.parent_id IN ($marks)"
        filter("item.id") { FilterOption.IN(it, RawSql(select, (ids + ids).map(Int::toString))) }
    }

    /** Every column of each item. */
    fun withAll() = apply { select("item.*") }

    /** The id, type and name (in each language) of each item. */
    fun withSimple() = apply { select("item.id", "item.type", "item.name", "item.name_en") }

    fun withPostalCode() = apply { select("item.postal_code") }

    fun withCity() = apply { select("item.city") }
}
