/*
 * Reads rows of the category table. CategoryConverter fills a CategoryRow from three columns: the
 * parent id, and the Polish and English names, which are merged into one localized name.
 */
package pl.norririo.treespot.guideCommon.category.converter

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.core_database.extensions.getNullableString
import pl.norririo.treespot.guideCommon.item.converter.localized

internal class CategoryRow(val id: Int) {
    /** 0 for a top-level category. */
    var parentId = 0
    var name = ""
}

internal class CategoryConverter : ConverterImpl<CategoryRow>() {

    override fun createInstance(id: Int) = CategoryRow(id)

    override fun getColumns() = listOf("category.parent_id", "category.name", "category.name_en")

    /**
     * The indexes follow the getColumns order: 0 is the parent id, 1 and 2 are the two names. It
     * returns the count of indexes, matching the three columns read.
     */
    override fun convert(cursor: Cursor, entity: CategoryRow): Int {
        entity.parentId = cursor.getInt(indexes[0])
        entity.name = localized(cursor.getNullableString(indexes[1]), cursor.getNullableString(indexes[2]))
        return indexes.size
    }
}
