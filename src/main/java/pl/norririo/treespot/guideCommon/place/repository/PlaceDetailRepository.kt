/*
 * Assembles what a place screen needs from one item row plus the trip and multimedia repositories.
 * The row is read on the IO dispatcher. The related trips and then the multimedia are fetched in
 * argument order, after the row. Nullable contact columns are turned into empty strings or lists,
 * so PlaceDetail never carries nulls for them.
 */
package pl.norririo.treespot.guideCommon.place.repository

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.converter.ItemConverter
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.place.PlaceDetail
import pl.norririo.treespot.guideCommon.place.toPlace
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.treespotCommon.baseItem.Www

class PlaceDetailRepository(
    private val tripRepository: TripRepository,
    private val multimediaRepository: ItemMultimediaRepository
) {
    private val repository = Repository(ItemConverter(), TreespotDatabaseManager)

    /** Fails with NoSuchElementException when there is no item [itemId]. */
    suspend fun getPlaceDetail(itemId: ItemId): PlaceDetail {
        // A missing row throws here, before any related trips or multimedia are fetched.
        val row = withContext(DispatcherProvider.IO) {
            repository.simpleGetAndConvertItem(ItemSqlBuilder().withAll().filterById(itemId.rawValue).buildSql())
        } ?: throw NoSuchElementException("No place $itemId")
        // Example: phone "123, ,456" splits into "123", " ", "456". Trimming and dropping empties
        // leaves ["123", "456"]. A null phone becomes "", whose single empty piece is filtered
        // out, giving an empty list. A null email or www becomes an empty string.
        return PlaceDetail(
            place = row.toPlace(),
            description = row.htmlDescription,
            relatedTrips = tripRepository.getTripsRelatedTo(itemId),
            multimedia = multimediaRepository.get(itemId),
            // Several numbers are kept separated by commas.
            phoneNumbers = row.phone.orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() },
            email = row.email.orEmpty(),
            www = Www(row.www.orEmpty())
        )
    }
}
