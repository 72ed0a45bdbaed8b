/*
 * Handles the outcomes of a QR scan. Article, trip and place ids are passed to AppNavigation, and
 * websites open in the browser through the held context. Event ids and unknown codes do nothing. A
 * missing camera permission shows a toast, which is the only feedback these callbacks give the
 * user.
 */
package pl.norririo.treespot.commonQr.treespot

import android.content.Context
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonQr.R
import pl.norririo.treespot.guideCommon.code.TreespotCode
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.qr.TreespotQrListener
import pl.norririo.treespot.treespotCommon.baseItem.Www

class TreespotDefaultQrListener(
    val context: Context,
    val appNavigation: AppNavigation,
): TreespotQrListener {

    override fun openArticleDetail(itemId: ItemId) {
        appNavigation.openArticleDetail(itemId)
    }

    /**
     * This returns without doing anything, so scanning an event code gives the user no response.
     */
    override fun openEventDetail(itemId: ItemId) {
        // Event details are not opened from codes
        return
    }

    override fun openTripDetail(itemId: ItemId) {
        appNavigation.openTripDetail(itemId)
    }

    override fun openPlaceDetail(itemId: ItemId) {
        appNavigation.openPlaceDetail(itemId)
    }

    override fun openWebsite(www: Www) {
        www.openInBrowser(context)
    }

    override fun unknownCode(code: TreespotCode) {
        // Unknown codes are ignored
    }

    override fun noCameraPermission() {
        context.toast(R.string.msg_require_camera)
    }
}
