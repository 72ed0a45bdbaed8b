package pl.norririo.treespot.guideCommon.qr

import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Www

/** What to do with a scanned code, by what it points to. */
interface TreespotQrListener {
    fun openArticleDetail(itemId: ItemId)
    fun openEventDetail(itemId: ItemId)
    fun openTripDetail(itemId: ItemId)
    fun openPlaceDetail(itemId: ItemId)
    fun openWebsite(www: Www)
    fun unknownCode(code: TreespotCode)
    fun noCameraPermission()
}
