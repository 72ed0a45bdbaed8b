/*
 * Checks that SqlBuilder subclasses produce RawSql whose text holds placeholders and whose
 * argument list holds the filter values in order. Filters are joined with AND, enum values are
 * passed by name, and a builder with no columns or filters selects everything.
 */
package pl.norririo.library.sqlbuilder

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class SqlBuilderTest {

    private enum class Type { PLACE }

    /**
     * Test-only builder on table item; each helper returns the builder itself so calls can chain.
     */
    private class ItemSql : SqlBuilder("item") {
        fun withAll() = apply { select("item.id", "item.name") }
        fun filterByType(option: (String) -> FilterOption) = apply { filter("item.type", option) }
        fun filterById(option: (String) -> FilterOption) = apply { filter("item.id", option) }
    }

    @Test
    fun filtersBecomeParametersJoinedByAnd() {
        // The quote and OR inside the id value stay in the argument list and never reach the SQL
        // text.
        val sql = ItemSql().withAll()
            .filterByType { FilterOption.EQ(it, Type.PLACE) }
            .filterById { FilterOption.EQ(it, "7' OR 1=1") }
            .buildSql()

        assertEquals(
            RawSql("SELECT item.id, item.name FROM item WHERE item.type = ? AND item.id = ?", listOf("PLACE", "7' OR 1=1")),
            sql
        )
    }

    @Test
    fun withoutColumnsOrFiltersEverythingIsSelected() {
        assertEquals(RawSql("SELECT * FROM item", emptyList()), ItemSql().buildSql())
    }
}
