/*
 * Declares a suspending fetch of the app's places that match a raw SQL query.
 */
package pl.norririo.treespot.commonModel.model.place.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.place.AppPlace

interface AppPlaceRepository {
    suspend fun getPlaces(sql: RawSql): List<AppPlace>
}
