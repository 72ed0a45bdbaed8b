/*
 * Adapts the guide library's place detail to the app's model. It fetches one detail from the
 * wrapped repository, rewraps the place, trips, phone numbers and e-mail in the app's own types,
 * and passes the rest through as is.
 */
package pl.norririo.treespot.commonModel.model.place.repository

import pl.norririo.treespot.commonModel.model.place.AppPlace
import pl.norririo.treespot.commonModel.model.place.AppPlaceDetail
import pl.norririo.treespot.commonModel.model.place.Email
import pl.norririo.treespot.commonModel.model.place.PhoneNumbers
import pl.norririo.treespot.commonModel.model.trip.AppTrip
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository

class AppPlaceDetailRepositoryImpl(
    private val placeDetailRepository: PlaceDetailRepository,
) : AppPlaceDetailRepository {
    override suspend fun getPlaceDetail(itemId: ItemId): AppPlaceDetail =
        placeDetailRepository.getPlaceDetail(itemId).let {
            // Phone numbers and e-mail are wrapped so the screen gets their check and dial or mail
            // actions; each related trip becomes an AppTrip in the same order.
            AppPlaceDetail(
                place = AppPlace(it.place),
                description = it.description,
                relatedTrips = it.relatedTrips.map(::AppTrip),
                multimedia = it.multimedia,
                numbers = PhoneNumbers(it.phoneNumbers),
                email = Email(it.email),
                www = it.www
            )
        }
}
