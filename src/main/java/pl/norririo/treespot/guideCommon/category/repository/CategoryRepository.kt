/*
 * Builds categories from the category table. getCategories reads every category of one type in a
 * single query and splits the rows into parents and children in memory. getCategoriesOf joins
 * item_category to list the categories of one item.
 */
package pl.norririo.treespot.guideCommon.category.repository

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.category.converter.CategoryConverter
import pl.norririo.treespot.guideCommon.item.ItemId

class CategoryRepository {

    private val repository = Repository(CategoryConverter(), TreespotDatabaseManager)

    /** The top-level categories of items of [type] with their children, ordered by id. */
    suspend fun getCategories(type: CategoryType): CategoryHierarchy = withContext(DispatcherProvider.IO) {
        // The type is bound by its enum name, and the id order carries through to parents and
        // children.
        val rows = repository.simpleGetAndConvertItems(
            RawSql("SELECT * FROM category WHERE type = ? ORDER BY id", listOf(type.name))
        )
        // For example, rows (1,p0), (2,p0), (5,p1) and (6,p1) give {1: [5, 6]}, and parent 2 gets
        // an empty list. A child whose parent is not a top-level row is dropped.
        val children = rows.filter { it.parentId != 0 }.groupBy { it.parentId }
        // The result is always a Double, even with one parent or none.
        CategoryHierarchy.Double(
            rows.filter { it.parentId == 0 }.map { parent ->
                Category.Parent(parent.id, parent.name, children[parent.id].orEmpty().map { Category.Child(it.id, it.name) })
            }
        )
    }

    /** The categories that the item [tripId] belongs to. */
    suspend fun getCategoriesOf(tripId: ItemId): List<Category.Child> = withContext(DispatcherProvider.IO) {
        // Each joined row becomes a Child, whatever its parentId.
        repository.simpleGetAndConvertItems(
            RawSql(
                "SELECT category.* FROM category JOIN item_category ON item_category.category_id = category.id " +
                    "WHERE item_category.item_id = ? ORDER BY category.id",
                listOf(tripId.rawValue.toString())
            )
        ).map { Category.Child(it.id, it.name) }
    }
}
