/*
 * Loads one item's parameter values from the guide database on the IO dispatcher. The query joins
 * item_parameter with parameter. ParameterValueConverter turns each row into a ParameterValueRow,
 * and getValues maps those rows to ParameterValue, dropping the row id.
 */
package pl.norririo.treespot.guideCommon.parameter

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.parameter.converter.ParameterValueConverter

class ParameterRepository {

    private val repository = Repository(ParameterValueConverter(), TreespotDatabaseManager)

    /** The item's parameter values, in the order of the parameters. */
    suspend fun getValues(itemId: ItemId): List<ParameterValue> = withContext(DispatcherProvider.IO) {
        // Rows come in ascending parameter.id, so items that share parameters list them in the
        // same order. The item id is bound as text to the single ? placeholder.
        repository.simpleGetAndConvertItems(
            RawSql(
                "SELECT item_parameter.id, item_parameter.parameter_id, parameter.name, parameter.name_en, item_parameter.value " +
                    "FROM item_parameter JOIN parameter ON parameter.id = item_parameter.parameter_id " +
                    "WHERE item_parameter.item_id = ? ORDER BY parameter.id",
                listOf(itemId.rawValue.toString())
            )
        ).map { ParameterValue(it.parameterId, it.name, it.value) }
    }
}
