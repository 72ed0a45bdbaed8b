/*
 * Runs the query on the guide library's place repository and wraps each returned place in an
 * AppPlace, keeping order and count.
 */
package pl.norririo.treespot.commonModel.model.place.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository

class AppPlaceRepositoryImpl(
    private val placeRepository: PlaceRepository,
) : AppPlaceRepository {
    override suspend fun getPlaces(sql: RawSql): List<AppPlace> =
        placeRepository.getPlaces(sql).map(::AppPlace)
}
