/*
 * Declares the suspending lookup that turns an item id into everything a place's detail screen
 * shows.
 */
package pl.norririo.treespot.commonModel.model.place.repository

import pl.norririo.treespot.commonModel.model.place.AppPlaceDetail
import pl.norririo.treespot.guideCommon.item.ItemId

interface AppPlaceDetailRepository {
    suspend fun getPlaceDetail(itemId: ItemId): AppPlaceDetail
}
